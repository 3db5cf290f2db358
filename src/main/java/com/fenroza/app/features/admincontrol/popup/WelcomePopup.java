/*
 * Non-cancelable dialog that greets the user by first name and closes only through its OK button.
 * Building it records WELCOME_POPUP_SHOWN in UserPrefs with a synchronous commit, so the flag is
 * set even if the dialog is never shown. The entrance animation is posted to the container so it
 * runs after layout; animateIn slides a view up 20 pixels and fades it to full opacity over 200
 * ms, handing the popup, view and callback to AnimationEndListener.
 */
package com.fenroza.app.features.admincontrol.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenroza.app.features.admincontrol.animation.AnimateInRunnable;
import com.fenroza.app.features.admincontrol.animation.AnimationEndListener;
import app.prefs.UserPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

public class WelcomePopup extends Dialog implements View.OnClickListener {

    /**
     * Created in the constructor with the no-arg Handler, so it is tied to the constructing
     * thread's Looper.
     */
    public Handler handler;

    @BindView(R.id.textview_welcome_text)
    public TextView welcomeText;

    @BindView(R.id.okay_gotit_header)
    public TextView headerTextView;

    @BindView(R.id.okay_gotit_text)
    public TextView infoTextView;

    @BindView(R.id.textview_guide)
    public TextView guideTextView;

    @BindView(R.id.okay_gotit_ok)
    public ThemeTextView okGotIt;

    @BindView(R.id.lottieanimationview_tick)
    public LottieAnimationView tickAnimation;

    @BindView(R.id.linearlayout_container)
    public LinearLayout container;

    /**
     * Empty marker type passed through animateIn to AnimationEndListener.
     */
    public interface AnimationCallback {
    }

    public WelcomePopup(Context context) {
        super(context);

        // Back and outside touches do not close the dialog; only the OK click does.
        setCancelable(false);
        // Must come before setContentView, or the framework throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_welcome);
        // Binding uses the decor view, where the content views live once setContentView has run.
        ButterKnife.bind(this, getWindow().getDecorView());

        // A missing first_name entry makes toString throw NullPointerException.
        welcomeText.setText(getContext().getString(R.string.welcome)+" "+UserPrefs.getUserInfoMap().get("first_name").toString());

        //Mark this popup as shown
        UserPrefs.editor.putBoolean("WELCOME_POPUP_SHOWN", true).commit();

        handler = new Handler();

        // Posting defers the animation until the container has been attached and laid out.
        container.post(new AnimateInRunnable(this));

        okGotIt.setOnClickListener(this);

        // Transparent window background removes the dialog frame so only the layout's own drawing
        // shows.
        if (getWindow() != null)
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Alpha is only animated toward 1 here, so the fade is visible only if the view's alpha was
     * lowered beforehand.
     */
    public static void animateIn(WelcomePopup instance, View itemView, AnimationCallback callback) {
        //Initial properties
        itemView.setTranslationY(20F);

        //Animate
        itemView.animate().setDuration(200).translationY(0F).alpha(1F).setListener(new AnimationEndListener(instance, itemView, callback));
    }

    @Override
    public void onClick(View v) {
        // Only okGotIt has this listener, so the OK id is the only case that can arrive.
        switch (v.getId()) {
            case R.id.okay_gotit_ok:
                dismiss();
                break;
        }
    }
}
