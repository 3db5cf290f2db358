/*
 * Fills the activity's @BindView fields. ButterKnife.bind, called in
 * SinglePageOnBoardingActivity.onCreate, finds this class by the target's name plus _ViewBinding
 * and runs its constructor with the decor view as the source. Each line looks up one ID under that
 * source, casts it to the field's type and writes the field directly, which is why those fields
 * are not private.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;

public class SinglePageOnBoardingActivity_ViewBinding implements Unbinder {
  public SinglePageOnBoardingActivity_ViewBinding(SinglePageOnBoardingActivity target,
      View source) {
    // findRequiredView throws IllegalStateException, naming the field, if the ID is not in the
    // layout, and castView throws if the view has another type. A layout mismatch therefore fails
    // at bind time instead of showing up later as a null. Each ID must match the @BindView
    // annotation on the same field in the activity.
    target.userFirstName = Utils.castView(Utils.findRequiredView(source, R.id.edit_text_first_name, "field 'userFirstName'"), R.id.edit_text_first_name, "field 'userFirstName'", EditText.class);
    target.userLastName = Utils.castView(Utils.findRequiredView(source, R.id.edit_text_last_name, "field 'userLastName'"), R.id.edit_text_last_name, "field 'userLastName'", EditText.class);
    target.profilePicture = Utils.castView(Utils.findRequiredView(source, R.id.profile_pic, "field 'profilePicture'"), R.id.profile_pic, "field 'profilePicture'", ImageView.class);
    target.genderMale = Utils.castView(Utils.findRequiredView(source, R.id.gender_male, "field 'genderMale'"), R.id.gender_male, "field 'genderMale'", LinearLayout.class);
    target.genderFemale = Utils.castView(Utils.findRequiredView(source, R.id.gender_female, "field 'genderFemale'"), R.id.gender_female, "field 'genderFemale'", LinearLayout.class);
    target.dotMale = Utils.castView(Utils.findRequiredView(source, R.id.iv_gender_male_dot, "field 'dotMale'"), R.id.iv_gender_male_dot, "field 'dotMale'", ImageView.class);
    target.dotFemale = Utils.castView(Utils.findRequiredView(source, R.id.iv_gender_female_dot, "field 'dotFemale'"), R.id.iv_gender_female_dot, "field 'dotFemale'", ImageView.class);
    target.locationSection = Utils.castView(Utils.findRequiredView(source, R.id.location_section, "field 'locationSection'"), R.id.location_section, "field 'locationSection'", RelativeLayout.class);
    target.cityNameTV = Utils.castView(Utils.findRequiredView(source, R.id.city_name, "field 'cityNameTV'"), R.id.city_name, "field 'cityNameTV'", TextView.class);
    target.activitySuggestions = Utils.castView(Utils.findRequiredView(source, R.id.flow_layout_user_activity_suggestion, "field 'activitySuggestions'"), R.id.flow_layout_user_activity_suggestion, "field 'activitySuggestions'", HorizontalFlowLayout.class);
    target.doneButton = Utils.castView(Utils.findRequiredView(source, R.id.done_button, "field 'doneButton'"), R.id.done_button, "field 'doneButton'", TextView.class);
    target.fenrozaLoaderView = Utils.castView(Utils.findRequiredView(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'"), R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
    target.locationLoader = Utils.castView(Utils.findRequiredView(source, R.id.location_loader, "field 'locationLoader'"), R.id.location_loader, "field 'locationLoader'", FenrozaLoaderView.class);
  }

  /**
   * Clears nothing, so the target's fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
