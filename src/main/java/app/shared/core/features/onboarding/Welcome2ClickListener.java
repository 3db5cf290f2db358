package app.shared.core.features.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

/** A tap on welcome message 2 slides the welcome away and shows the questions. */
public class Welcome2ClickListener implements View.OnClickListener {
    private final OnBoardingQuestionsActivity activity;

    public Welcome2ClickListener(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animateIntro(true);
    }
}
