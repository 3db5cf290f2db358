/*
 * Copies nineteen views of the admin post screen's layout into fields of CreateAdminPostActivity,
 * each found by id under source and checked against the field's class. The quoted strings name the
 * field in the error thrown when a view is missing or of another class.
 */
package com.fenroza.app.features.posts.create;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

/** Binds the admin composer's title, audience and topic views of activity_anouncement. */
public class CreateAdminPostActivity_ViewBinding implements Unbinder {

  /**
   * source must already hold the inflated layout, so this runs after the activity sets its content
   * view; any absent id throws at once instead of leaving a null field.
   */
  public CreateAdminPostActivity_ViewBinding(CreateAdminPostActivity target, View source) {
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.edit_text_title, "field 'editTextTitle'", EditText.class);
    target.titleCharLimit = Utils.findRequiredViewAsType(source, R.id.title_char_limit, "field 'titleCharLimit'", TextView.class);
    target.titleFocusIndicator = Utils.findRequiredViewAsType(source, R.id.title_focus_indicator, "field 'titleFocusIndicator'", ImageView.class);
    target.descriptionFocusIndicator = Utils.findRequiredViewAsType(source, R.id.description_focus_indicator, "field 'descriptionFocusIndicator'", ImageView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // Both clear controls are plain TextViews acting as buttons.
    target.clearBuildingFilter = Utils.findRequiredViewAsType(source, R.id.clear_building_filter, "field 'clearBuildingFilter'", TextView.class);
    target.clearCityFilter = Utils.findRequiredViewAsType(source, R.id.clear_city_filter, "field 'clearCityFilter'", TextView.class);
    target.customAreaFilter = Utils.findRequiredViewAsType(source, R.id.custom_area_filter, "field 'customAreaFilter'", LinearLayout.class);
    target.customBuildingFilter = Utils.findRequiredViewAsType(source, R.id.custom_building_filter, "field 'customBuildingFilter'", LinearLayout.class);
    // The building and city inputs are AutoCompleteTextViews, so they can show suggestion
    // drop-downs while typing.
    target.customBuildingFilterEt = Utils.findRequiredViewAsType(source, R.id.custom_building_filter_et, "field 'customBuildingFilterEt'", AutoCompleteTextView.class);
    target.customCityPlaceFilter = Utils.findRequiredViewAsType(source, R.id.custom_city_place_filter, "field 'customCityPlaceFilter'", AutoCompleteTextView.class);
    // Both visibility choices use PostVisibilityCardView; a different view class under either id
    // throws here.
    target.customVisibilityView = Utils.findRequiredViewAsType(source, R.id.custom_visibility_view, "field 'customVisibilityView'", PostVisibilityCardView.class);
    target.everyoneVisibilityView = Utils.findRequiredViewAsType(source, R.id.everyone_visibility_view, "field 'everyoneVisibilityView'", PostVisibilityCardView.class);
    target.linearLayoutTopicInfoContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_topic_info_container, "field 'linearLayoutTopicInfoContainer'", LinearLayout.class);
    target.lytPostVisibilityFilter = Utils.findRequiredViewAsType(source, R.id.lyt_post_visibility_filter, "field 'lytPostVisibilityFilter'", LinearLayout.class);
    // Each picked building and city has a container and an inner view bound separately, so the
    // screen can hide one and fill the other.
    target.selectedBuildingContainer = Utils.findRequiredViewAsType(source, R.id.selected_building_container, "field 'selectedBuildingContainer'", LinearLayout.class);
    target.selectedBuildingView = Utils.findRequiredViewAsType(source, R.id.selected_building_view, "field 'selectedBuildingView'", LinearLayout.class);
    target.selectedCityContainer = Utils.findRequiredViewAsType(source, R.id.selected_city_container, "field 'selectedCityContainer'", LinearLayout.class);
    target.selectedCityView = Utils.findRequiredViewAsType(source, R.id.selected_city_view, "field 'selectedCityView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
