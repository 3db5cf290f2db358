package app.core.base.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectHeadQuarter;

/**
 * The edit header's back arrow on the headquarters screen: goes back as the back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    public final CollectHeadQuarter activity;

    public BackClickListener(CollectHeadQuarter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
