package core.app.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectDobActivity;

/**
 * Next on the date-of-birth step: submits the date and the age visibility.
 */
public final class DobNextClickListener implements View.OnClickListener {
    public final CollectDobActivity activity;

    public DobNextClickListener(CollectDobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
