/*
 * Assigns the welcome popup's seven view fields from the dialog's decor view by id, casting each
 * to its declared type, including the themed OK text view and the Lottie tick animation.
 * findRequiredView throws if an id is missing, so the popup constructor, which uses welcomeText,
 * container and okGotIt right after binding, fails at bind time rather than on a null field.
 */
package com.fenroza.app.features.admincontrol.popup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

import butterknife.internal.Utils;

public class WelcomePopup_ViewBinding implements Unbinder {

    /**
     * source is the decor view passed by the constructor, so lookups cover everything inflated by
     * setContentView.
     */
    public WelcomePopup_ViewBinding(WelcomePopup target, View source) {
        target.welcomeText = Utils.castView(Utils.findRequiredView(source, R.id.textview_welcome_text, "field 'welcomeText'"), R.id.textview_welcome_text, "field 'welcomeText'", TextView.class);
        target.headerTextView = Utils.castView(Utils.findRequiredView(source, R.id.okay_gotit_header, "field 'headerTextView'"), R.id.okay_gotit_header, "field 'headerTextView'", TextView.class);
        target.infoTextView = Utils.castView(Utils.findRequiredView(source, R.id.okay_gotit_text, "field 'infoTextView'"), R.id.okay_gotit_text, "field 'infoTextView'", TextView.class);
        target.guideTextView = Utils.castView(Utils.findRequiredView(source, R.id.textview_guide, "field 'guideTextView'"), R.id.textview_guide, "field 'guideTextView'", TextView.class);
        target.okGotIt = Utils.castView(Utils.findRequiredView(source, R.id.okay_gotit_ok, "field 'okGotIt'"), R.id.okay_gotit_ok, "field 'okGotIt'", ThemeTextView.class);
        target.tickAnimation = Utils.castView(Utils.findRequiredView(source, R.id.lottieanimationview_tick, "field 'tickAnimation'"), R.id.lottieanimationview_tick, "field 'tickAnimation'", LottieAnimationView.class);
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_container, "field 'container'"), R.id.linearlayout_container, "field 'container'", LinearLayout.class);
    }

    /**
     * The popup keeps its view references after dismissal; nothing here releases them.
     */
    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
