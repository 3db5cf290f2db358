package app.shared.core.features.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

/** The prompt under the welcome: slides the welcome away and shows the questions to answer. */
public class ShareSomethingClickListener implements View.OnClickListener {
    private final OnBoardingQuestionsActivity activity;

    public ShareSomethingClickListener(OnBoardingQuestionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animateIntro(true);
    }
}
