/*
 * Forwards every tap to the gender activity's submit. The listener holds nothing but that
 * activity, so any checks or sending happen there.
 */
package app.core.base.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectGenderActivity;

/**
 * Next on the gender step: submits the chosen gender.
 */
public final class NextClickListener implements View.OnClickListener {
    public final CollectGenderActivity activity;

    public NextClickListener(CollectGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
