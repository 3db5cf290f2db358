package app.shared.core.features.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

/** A tap on welcome message 3 slides the welcome away and shows the questions. */
public class Welcome3ClickListener implements View.OnClickListener {
    private final OnBoardingQuestionsActivity activity;

    public Welcome3ClickListener(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animateIntro(true);
    }
}
