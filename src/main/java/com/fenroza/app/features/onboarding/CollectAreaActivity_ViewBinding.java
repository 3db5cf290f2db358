/*
 * Binds the area screen's view fields. The constructor looks up each id under the given root,
 * checks it against the field's type and assigns it to the activity. The activity passes its
 * window's decor view as the root, so the ids are searched across the whole window. A missing id
 * or a view of the wrong type throws with the field name in the message, which ties the layout to
 * the field types. All nine @BindView fields of the activity are assigned here.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

import butterknife.internal.Utils;

public class CollectAreaActivity_ViewBinding implements Unbinder {
    public CollectAreaActivity_ViewBinding(CollectAreaActivity collectAreaActivity, View view) {
        // nextAction must be a LinearLayoutCompat, as the hometown screen that shares this layout
        // binds it, and onCreate looks up its child text and icon by id.
        collectAreaActivity.nextAction = Utils.castView(Utils.findRequiredView(view, R.id.linearlayout_next_action, "field 'nextAction'"), R.id.linearlayout_next_action, "field 'nextAction'", LinearLayoutCompat.class);
        // areaEditText must be an EditText, because onCreate attaches the text watcher to it and
        // sets its hint and text.
        collectAreaActivity.areaEditText = Utils.castView(Utils.findRequiredView(view, R.id.home_town_name, "field 'areaEditText'"), R.id.home_town_name, "field 'areaEditText'", EditText.class);
        collectAreaActivity.areaSuggestionContainer = Utils.castView(Utils.findRequiredView(view, R.id.hometown_suggestion_container, "field 'areaSuggestionContainer'"), R.id.hometown_suggestion_container, "field 'areaSuggestionContainer'", FrameLayout.class);
        // areaLoader is a FenrozaLoaderView whose visibility the overlay helpers toggle.
        collectAreaActivity.areaLoader = Utils.castView(Utils.findRequiredView(view, R.id.hometown_loader, "field 'areaLoader'"), R.id.hometown_loader, "field 'areaLoader'", FenrozaLoaderView.class);
        // areaSuggestionList must be a ListView, since onCreate gives it the suggestion adapter
        // and the item click listener.
        collectAreaActivity.areaSuggestionList = Utils.castView(Utils.findRequiredView(view, R.id.hometown_suggestions, "field 'areaSuggestionList'"), R.id.hometown_suggestions, "field 'areaSuggestionList'", ListView.class);
        // title1 uses R.id.welcome_fenroza and title2 uses R.id.text_title; the field names do not
        // follow the ids.
        collectAreaActivity.title1 = Utils.castView(Utils.findRequiredView(view, R.id.welcome_fenroza, "field 'title1'"), R.id.welcome_fenroza, "field 'title1'", ThemeTextView.class);
        collectAreaActivity.title2 = Utils.castView(Utils.findRequiredView(view, R.id.text_title, "field 'title2'"), R.id.text_title, "field 'title2'", TextView.class);
        collectAreaActivity.headerIcon = Utils.castView(Utils.findRequiredView(view, R.id.header_icon, "field 'headerIcon'"), R.id.header_icon, "field 'headerIcon'", ThemeImageView.class);
        // gdprLayout is bound even when it ends up hidden, because onCreate sets its visibility
        // either way from the GDPR check.
        collectAreaActivity.gdprLayout = Utils.castView(Utils.findRequiredView(view, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'"), R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
