package client.app.core.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;

/** The edit header's back arrow: back, so open suggestions close first. */
public class BackButtonListener implements View.OnClickListener {
    private final CollectSchoolActivity activity;

    public BackButtonListener(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
