/*
 * Binds the onboarding workplace screen's views into fields of CollectWorkplaceActivity by
 * resource id, so the activity can use them directly once this constructor has run. Each
 * assignment looks up one id under the source view and, for typed fields, casts it to the declared
 * widget class. If an id is absent or the type does not match, an exception is thrown whose
 * message carries the quoted field name. Every lookup is required, so the constructor must run
 * only after the layout has been inflated.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

/**
 * Pairs with CollectWorkplaceActivity by name: ButterKnife.bind on that activity finds this class
 * and calls the constructor with the activity and its root view.
 */
public class CollectWorkplaceActivity_ViewBinding implements Unbinder {
  public CollectWorkplaceActivity_ViewBinding(CollectWorkplaceActivity target, View source) {
    // The next-action row is cast to LinearLayoutCompat, so the layout must declare that class, or
    // a subclass of it, at this id.
    target.nextAction = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'nextAction'"), R.id.linearlayout_next_action, "field 'nextAction'", LinearLayoutCompat.class);
    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'"), R.id.root_layout, "field 'rootView'", ConstraintLayout.class);
    target.companyName = Utils.castView(Utils.findRequiredView(source, R.id.company_name, "field 'companyName'"), R.id.company_name, "field 'companyName'", EditText.class);
    target.jobDesignation = Utils.castView(Utils.findRequiredView(source, R.id.job_function, "field 'jobDesignation'"), R.id.job_function, "field 'jobDesignation'", EditText.class);
    target.jobLocation = Utils.castView(Utils.findRequiredView(source, R.id.job_location, "field 'jobLocation'"), R.id.job_location, "field 'jobLocation'", EditText.class);
    target.dropDown = Utils.castView(Utils.findRequiredView(source, R.id.drop_down, "field 'dropDown'"), R.id.drop_down, "field 'dropDown'", ImageView.class);
    // The field dropDown2 is bound to the id drop_down_3, so renaming either side must keep this
    // pairing.
    target.dropDown2 = Utils.castView(Utils.findRequiredView(source, R.id.drop_down_3, "field 'dropDown2'"), R.id.drop_down_3, "field 'dropDown2'", ImageView.class);
    // The id is matched exactly as spelled in the layout, not as the field is named.
    target.notWorkingCheckbox = Utils.castView(Utils.findRequiredView(source, R.id.not_wroking_checkbox, "field 'notWorkingCheckbox'"), R.id.not_wroking_checkbox, "field 'notWorkingCheckbox'", CheckBox.class);
    // The three bottom bars are bound as plain View with no cast, so any widget type in the layout
    // satisfies them.
    target.bottomBar1 = Utils.findRequiredView(source, R.id.bottom_bar_1, "field 'bottomBar1'");
    target.bottomBar2 = Utils.findRequiredView(source, R.id.bottom_bar_2, "field 'bottomBar2'");
    target.bottomBar3 = Utils.findRequiredView(source, R.id.bottom_bar_3, "field 'bottomBar3'");
    // Each of the three inputs (company, function, location) has a matching container, loader and
    // list bound below. The workspace-name group uses workplace_ ids, while the other two groups
    // use work_ ids.
    target.workspaceNameSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.workplace_name_suggestion_container, "field 'workspaceNameSuggestionContainer'"), R.id.workplace_name_suggestion_container, "field 'workspaceNameSuggestionContainer'", FrameLayout.class);
    target.jobFunctionSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.work_function_suggestion_container, "field 'jobFunctionSuggestionContainer'"), R.id.work_function_suggestion_container, "field 'jobFunctionSuggestionContainer'", FrameLayout.class);
    target.jobLocationSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.work_location_suggestion_container, "field 'jobLocationSuggestionContainer'"), R.id.work_location_suggestion_container, "field 'jobLocationSuggestionContainer'", FrameLayout.class);
    // Loaders are cast to FenrozaLoaderView, so the layout must use that class at these three ids.
    target.workspaceNameLoader = Utils.castView(Utils.findRequiredView(source, R.id.workplace_name_loader, "field 'workspaceNameLoader'"), R.id.workplace_name_loader, "field 'workspaceNameLoader'", FenrozaLoaderView.class);
    target.jobFunctionLoader = Utils.castView(Utils.findRequiredView(source, R.id.work_function_loader, "field 'jobFunctionLoader'"), R.id.work_function_loader, "field 'jobFunctionLoader'", FenrozaLoaderView.class);
    target.jobLocationLoader = Utils.castView(Utils.findRequiredView(source, R.id.work_location_loader, "field 'jobLocationLoader'"), R.id.work_location_loader, "field 'jobLocationLoader'", FenrozaLoaderView.class);
    target.workspaceSuggestionList = Utils.castView(Utils.findRequiredView(source, R.id.workplace_name_suggestions, "field 'workspaceSuggestionList'"), R.id.workplace_name_suggestions, "field 'workspaceSuggestionList'", ListView.class);
    target.jobFunctionList = Utils.castView(Utils.findRequiredView(source, R.id.work_function_suggestions, "field 'jobFunctionList'"), R.id.work_function_suggestions, "field 'jobFunctionList'", ListView.class);
    target.jobLocationList = Utils.castView(Utils.findRequiredView(source, R.id.work_location_suggestions, "field 'jobLocationList'"), R.id.work_location_suggestions, "field 'jobLocationList'", ListView.class);
    target.checkBoxText = Utils.castView(Utils.findRequiredView(source, R.id.checkbox_text, "field 'checkBoxText'"), R.id.checkbox_text, "field 'checkBoxText'", TextView.class);
    target.skipButton = Utils.castView(Utils.findRequiredView(source, R.id.tv_skip, "field 'skipButton'"), R.id.tv_skip, "field 'skipButton'", TextView.class);
    // The field gdprLayout binds ll_OnboardingScreenHelp, the same id the other onboarding screens
    // pass to trackScreen.
    target.gdprLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'"), R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
  }

  /**
   * Returning without doing any work means callers may invoke unbind any number of times.
   */
  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
