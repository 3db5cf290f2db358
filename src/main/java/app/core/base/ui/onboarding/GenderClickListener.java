package app.core.base.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectGenderActivity;

/**
 * A tap on a gender row picks the gender its tag names ("male", "female" or "other") and redraws
 * the dots.
 */
public final class GenderClickListener implements View.OnClickListener {
    public final CollectGenderActivity activity;

    public GenderClickListener(CollectGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gender = (String) v.getTag();
        activity.updateGenderDots();
    }
}
