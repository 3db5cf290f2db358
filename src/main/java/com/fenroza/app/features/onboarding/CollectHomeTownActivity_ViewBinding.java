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

import n.b.a;

public class CollectHomeTownActivity_ViewBinding implements Unbinder {
  public CollectHomeTownActivity_ViewBinding(CollectHomeTownActivity target, View source) {
    target.nextAction = a.a(a.b(source, R.id.linearlayout_next_action, "field 'nextAction'"), R.id.linearlayout_next_action, "field 'nextAction'", LinearLayoutCompat.class);
    target.homeTownEditText = a.a(a.b(source, R.id.home_town_name, "field 'homeTownEditText'"), R.id.home_town_name, "field 'homeTownEditText'", EditText.class);
    target.hometownSuggestionContainer = a.a(a.b(source, R.id.hometown_suggestion_container, "field 'hometownSuggestionContainer'"), R.id.hometown_suggestion_container, "field 'hometownSuggestionContainer'", FrameLayout.class);
    target.hometownLoader = a.a(a.b(source, R.id.hometown_loader, "field 'hometownLoader'"), R.id.hometown_loader, "field 'hometownLoader'", FenrozaLoaderView.class);
    target.hometownSuggestionList = a.a(a.b(source, R.id.hometown_suggestions, "field 'hometownSuggestionList'"), R.id.hometown_suggestions, "field 'hometownSuggestionList'", ListView.class);
    target.title1 = a.a(a.b(source, R.id.welcome_fenroza, "field 'title1'"), R.id.welcome_fenroza, "field 'title1'", TextView.class);
    target.title2 = a.a(a.b(source, R.id.text_title, "field 'title2'"), R.id.text_title, "field 'title2'", TextView.class);
    target.skipButton = a.a(a.b(source, R.id.tv_skip, "field 'skipButton'"), R.id.tv_skip, "field 'skipButton'", TextView.class);
    target.headerIcon = a.a(a.b(source, R.id.header_icon, "field 'headerIcon'"), R.id.header_icon, "field 'headerIcon'", ThemeImageView.class);
    target.gdprLayout = a.a(a.b(source, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'"), R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
  }

  /**
   * Nothing is cleared, so the bound view references stay set for the activity's lifetime.
   */
  @Override public void unbind() {
  }
}
