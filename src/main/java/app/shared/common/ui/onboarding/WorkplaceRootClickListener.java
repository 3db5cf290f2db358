/*
 * Resets the workplace screen when its root view is tapped, working only through the held
 * activity's public fields and methods.
 */
package app.shared.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

/**
 * A tap outside the fields closes the keyboard and any open list.
 */
public final class WorkplaceRootClickListener implements View.OnClickListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceRootClickListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        // Only the company and designation fields lose focus here; the location field keeps
        // whatever focus it had.
        activity.companyName.clearFocus();
        activity.jobDesignation.clearFocus();
        activity.setWorkspaceSuggestionsVisible(false);
        activity.setJobFunctionSuggestionsVisible(false);
        activity.setJobLocationSuggestionsVisible(false);
    }
}
