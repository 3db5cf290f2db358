/*
 * Fills each view field of CollectSchoolActivity from the given source view. Every field is looked
 * up by its layout id with findRequiredView and converted with castView, and the field name is
 * passed in for the error when the view is missing or of another type. The activity's onCreate
 * calls ButterKnife.bind with its decor view, which supplies the source. So this runs right after
 * setContentView and before the activity reads any of these fields.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;

import butterknife.internal.Utils;

/**
 * Keeps no reference to the activity or its views, so unbinding has nothing to release.
 */
public class CollectSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Assigns all fifteen bound fields in the order they are declared. Any id absent from the layout
   * fails here at bind time rather than at the field's first use.
   */
  public CollectSchoolActivity_ViewBinding(CollectSchoolActivity target, View source) {
    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'"), R.id.root_layout, "field 'rootView'", ConstraintLayout.class);
    target.nextAction = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'nextAction'"), R.id.linearlayout_next_action, "field 'nextAction'", LinearLayout.class);
    target.schoolName = Utils.castView(Utils.findRequiredView(source, R.id.school_name, "field 'schoolName'"), R.id.school_name, "field 'schoolName'", EditText.class);
    target.schoolYear = Utils.castView(Utils.findRequiredView(source, R.id.school_year, "field 'schoolYear'"), R.id.school_year, "field 'schoolYear'", EditText.class);
    target.schoolNameSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.school_name_suggestion_container, "field 'schoolNameSuggestionContainer'"), R.id.school_name_suggestion_container, "field 'schoolNameSuggestionContainer'", FrameLayout.class);
    target.schoolYearSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.school_year_suggestion_container, "field 'schoolYearSuggestionContainer'"), R.id.school_year_suggestion_container, "field 'schoolYearSuggestionContainer'", FrameLayout.class);
    target.schoolSuggestionList = Utils.castView(Utils.findRequiredView(source, R.id.school_name_suggestions, "field 'schoolSuggestionList'"), R.id.school_name_suggestions, "field 'schoolSuggestionList'", ListView.class);
    target.gradYearSuggestionList = Utils.castView(Utils.findRequiredView(source, R.id.grad_year_suggestions, "field 'gradYearSuggestionList'"), R.id.grad_year_suggestions, "field 'gradYearSuggestionList'", ListView.class);
    target.schoolNameLoader = Utils.castView(Utils.findRequiredView(source, R.id.school_name_loader, "field 'schoolNameLoader'"), R.id.school_name_loader, "field 'schoolNameLoader'", FenrozaLoaderView.class);
    target.skipButton = Utils.castView(Utils.findRequiredView(source, R.id.tv_skip, "field 'skipButton'"), R.id.tv_skip, "field 'skipButton'", TextView.class);
    target.title1 = Utils.castView(Utils.findRequiredView(source, R.id.welcome_fenroza, "field 'title1'"), R.id.welcome_fenroza, "field 'title1'", TextView.class);
    target.headerIcon = Utils.castView(Utils.findRequiredView(source, R.id.imageView20, "field 'headerIcon'"), R.id.imageView20, "field 'headerIcon'", ThemeImageView.class);
    target.dropDown = Utils.castView(Utils.findRequiredView(source, R.id.drop_down, "field 'dropDown'"), R.id.drop_down, "field 'dropDown'", ImageView.class);
    target.tvActivityDescription = Utils.castView(Utils.findRequiredView(source, R.id.text_title, "field 'tvActivityDescription'"), R.id.text_title, "field 'tvActivityDescription'", TextView.class);
    target.tvSearchByDistrictAndBlock = Utils.castView(Utils.findRequiredView(source, R.id.tv_search_by_district_and_block, "field 'tvSearchByDistrictAndBlock'"), R.id.tv_search_by_district_and_block, "field 'tvSearchByDistrictAndBlock'", TextView.class);
  }

  /**
   * Leaves every field of the activity set; no view reference is cleared.
   */
  @Override
  public void unbind() {
  }
}
