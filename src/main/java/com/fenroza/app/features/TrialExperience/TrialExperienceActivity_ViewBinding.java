/*
 * Looks up the activity's views by resource id, checks each one's type and assigns three of them
 * to the activity's public fields. unbind leaves those fields set.
 */
package com.fenroza.app.features.TrialExperience;

import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

import butterknife.internal.Utils;

public class TrialExperienceActivity_ViewBinding implements Unbinder {
    public TrialExperienceActivity_ViewBinding(TrialExperienceActivity trialExperienceActivity, View view) {
        // The layout must contain this id as a LottieAnimationView, or the required lookup fails;
        // the view is checked but not stored.
        Utils.castView(Utils.findRequiredView(view, R.id.json_trial_activity, "field 'lottieAnimationViewTimerJson'"), R.id.json_trial_activity, "field 'lottieAnimationViewTimerJson'", LottieAnimationView.class);
        // Each required lookup fails with the quoted field name when the id is absent, and
        // castView fails when the view has a different type.
        trialExperienceActivity.headerText = Utils.castView(Utils.findRequiredView(view, R.id.header_text_trial_activity, "field 'headerText'"), R.id.header_text_trial_activity, "field 'headerText'", ThemeTextView.class);
        trialExperienceActivity.descriptionText = Utils.castView(Utils.findRequiredView(view, R.id.description_text_trial_activity, "field 'descriptionText'"), R.id.description_text_trial_activity, "field 'descriptionText'", ThemeTextView.class);
        trialExperienceActivity.btnContactAdmin = Utils.castView(Utils.findRequiredView(view, R.id.button_contact_admin, "field 'btnContactAdmin'"), R.id.button_contact_admin, "field 'btnContactAdmin'", ThemeTextView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
