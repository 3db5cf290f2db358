package app.core.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.WelcomeScreenActivity;

/** The welcome screen's Next: marks the welcome as seen and opens the first onboarding step. */
public class WelcomeNextClickListener implements View.OnClickListener {
    private final WelcomeScreenActivity activity;

    public WelcomeNextClickListener(WelcomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.proceedToNextScreen();
    }
}
