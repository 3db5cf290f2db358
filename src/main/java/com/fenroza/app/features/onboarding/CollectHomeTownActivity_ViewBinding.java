/*
 * Connects the ten @BindView fields of CollectHomeTownActivity to their views in the inflated
 * layout. ButterKnife.bind looks this class up by name, and its constructor finds each view by id
 * in source, casts it to the field's type and assigns the activity's public field. A missing id or
 * a wrong view type stops binding with an error that names the field through the description
 * strings passed in. Each new @BindView field needs a matching line here, or it stays null.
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

import butterknife.internal.Utils;

public class CollectHomeTownActivity_ViewBinding implements Unbinder {
  /**
   * Each field is bound in turn, so a failure on one view leaves the fields bound before it
   * already set.
   */
  public CollectHomeTownActivity_ViewBinding(CollectHomeTownActivity target, View source) {
    target.nextAction = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'nextAction'"), R.id.linearlayout_next_action, "field 'nextAction'", LinearLayoutCompat.class);
    target.homeTownEditText = Utils.castView(Utils.findRequiredView(source, R.id.home_town_name, "field 'homeTownEditText'"), R.id.home_town_name, "field 'homeTownEditText'", EditText.class);
    target.hometownSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.hometown_suggestion_container, "field 'hometownSuggestionContainer'"), R.id.hometown_suggestion_container, "field 'hometownSuggestionContainer'", FrameLayout.class);
    target.hometownLoader = Utils.castView(Utils.findRequiredView(source, R.id.hometown_loader, "field 'hometownLoader'"), R.id.hometown_loader, "field 'hometownLoader'", FenrozaLoaderView.class);
    target.hometownSuggestionList = Utils.castView(Utils.findRequiredView(source, R.id.hometown_suggestions, "field 'hometownSuggestionList'"), R.id.hometown_suggestions, "field 'hometownSuggestionList'", ListView.class);
    target.title1 = Utils.castView(Utils.findRequiredView(source, R.id.welcome_fenroza, "field 'title1'"), R.id.welcome_fenroza, "field 'title1'", TextView.class);
    target.title2 = Utils.castView(Utils.findRequiredView(source, R.id.text_title, "field 'title2'"), R.id.text_title, "field 'title2'", TextView.class);
    target.skipButton = Utils.castView(Utils.findRequiredView(source, R.id.tv_skip, "field 'skipButton'"), R.id.tv_skip, "field 'skipButton'", TextView.class);
    target.headerIcon = Utils.castView(Utils.findRequiredView(source, R.id.header_icon, "field 'headerIcon'"), R.id.header_icon, "field 'headerIcon'", ThemeImageView.class);
    target.gdprLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'"), R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
  }

  /**
   * Releases nothing: the activity's fields keep their view references after unbind.
   */
  @Override public void unbind() {
  }
}
