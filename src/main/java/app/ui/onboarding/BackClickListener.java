package app.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectAreaActivity;

/**
 * The edit header's back arrow on the area screen: goes back as the back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    public final CollectAreaActivity activity;

    public BackClickListener(CollectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
