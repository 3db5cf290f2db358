package core.app.common.ui.onboarding;

import android.widget.CompoundButton;

import com.fenroza.app.features.onboarding.CollectDobActivity;

/**
 * The "show my age" box: its state is what the date-of-birth step saves as show_age.
 */
public final class AgeVisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CollectDobActivity activity;

    public AgeVisibilityCheckListener(CollectDobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.showAge = isChecked;
    }
}
