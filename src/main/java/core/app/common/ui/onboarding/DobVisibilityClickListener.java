package core.app.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectDobActivity;

/**
 * A tap on the text beside the "show my age" box toggles the box.
 */
public final class DobVisibilityClickListener implements View.OnClickListener {
    public final CollectDobActivity activity;

    public DobVisibilityClickListener(CollectDobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDobCheckbox.toggle();
    }
}
