/*
 * Keeps the workplace form in step with the "not working" box. It sets the activity's isWorking
 * flag, each field's enabled state and alpha, and the drop-downs' enabled state, then has the
 * activity recheck Next.
 */
package app.shared.common.ui.onboarding;

import android.widget.CompoundButton;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

/**
 * The "not working" box: while it is ticked the workplace fields are greyed out and Next needs
 * none of them.
 */
public final class WorkplaceStatusCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceStatusCheckedListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is the inverse of the box, and it is set before updateNextButtonState runs at
        // the end.
        activity.isWorking = !isChecked;
        // Ticked gives 0.4, so the fields look dimmed; unticked restores full opacity.
        float alpha = isChecked ? 0.4f : 1f;
        activity.companyName.setEnabled(!isChecked);
        activity.companyName.setAlpha(alpha);
        activity.jobDesignation.setEnabled(!isChecked);
        activity.jobDesignation.setAlpha(alpha);
        activity.jobLocation.setEnabled(!isChecked);
        activity.jobLocation.setAlpha(alpha);
        // The two drop-downs are disabled but keep their alpha.
        activity.dropDown.setEnabled(!isChecked);
        activity.dropDown2.setEnabled(!isChecked);
        // Only ticking closes the keyboard and the lists; unticking leaves them closed.
        if (isChecked) {
            activity.hideKeyboard();
            activity.setWorkspaceSuggestionsVisible(false);
            activity.setJobFunctionSuggestionsVisible(false);
            activity.setJobLocationSuggestionsVisible(false);
        }
        activity.updateNextButtonState();
    }
}
