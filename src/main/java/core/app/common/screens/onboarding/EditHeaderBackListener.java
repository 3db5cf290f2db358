package core.app.common.screens.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectHomeTownActivity;

/**
 * The edit header's back arrow on the hometown screen: goes back as the back key does.
 */
public final class EditHeaderBackListener implements View.OnClickListener {
    public final CollectHomeTownActivity activity;

    public EditHeaderBackListener(CollectHomeTownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
