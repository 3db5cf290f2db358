/*
 * Lets the text beside the not-working box act as part of it: each click on the label flips the
 * box between checked and unchecked through toggle.
 */
package app.shared.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

/**
 * A tap on the "not working" label toggles its box.
 */
public final class WorkplaceCheckBoxTextClickListener implements View.OnClickListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceCheckBoxTextClickListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notWorkingCheckbox.toggle();
    }
}
