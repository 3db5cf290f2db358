package app.shared.core.features.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

/** The polls footer's Next: hides the footer and builds the user's network. */
public class NextClickListener implements View.OnClickListener {
    private final OnBoardingQuestionsActivity activity;
    private final View footer;

    public NextClickListener(OnBoardingQuestionsActivity activity, View footer) {
        this.activity = activity;
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        footer.setVisibility(View.GONE);
        activity.startBuilding();
    }
}
