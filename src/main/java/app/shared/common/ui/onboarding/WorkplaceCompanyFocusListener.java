/*
 * Closes lists as focus moves on the company field: gaining focus closes the job-function and
 * location lists, and losing it closes the company suggestions.
 */
package app.shared.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

/**
 * Leaving the company field closes its suggestions; entering it closes the other lists.
 */
public final class WorkplaceCompanyFocusListener implements View.OnFocusChangeListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceCompanyFocusListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Each list is closed only when its flag says it is open, so no setter runs for a list
            // that is already hidden.
            if (activity.isJobFunctionSuggestionsVisible) {
                activity.setJobFunctionSuggestionsVisible(false);
            }
            if (activity.isJobLocationSuggestionsVisible) {
                activity.setJobLocationSuggestionsVisible(false);
            }
        } else if (activity.isWorkspaceSuggestionsVisible) {
            activity.setWorkspaceSuggestionsVisible(false);
        }
    }
}
