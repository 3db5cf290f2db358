package app.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;

/** Typing a field of study closes the other lists, so they do not cover the field. */
public class BranchFocusListener implements View.OnFocusChangeListener {
    private final CollectCollegeBranchActivity activity;

    public BranchFocusListener(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setStreamPanelVisible(false);
            activity.setGradYearPanelVisible(false);
            activity.setLocationPanelVisible(false);
        }
    }
}
