package app.shared.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

/**
 * The edit header's back arrow on the workplace screen: goes back as the back key does.
 */
public final class WorkplaceHeaderBackClickListener implements View.OnClickListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceHeaderBackClickListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
