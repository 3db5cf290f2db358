/*
 * Hooks the prompt's fade animator so the prompt becomes VISIBLE at the moment the animation
 * begins, before its first frame.
 */
package app.shared.core.features.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

/** Shows the prompt to start answering when its fade starts. */
public class ShareSomethingAnimatorListener extends AnimatorListenerAdapter {
    private final OnBoardingQuestionsActivity activity;
    private final View prompt;

    public ShareSomethingAnimatorListener(OnBoardingQuestionsActivity activity, View prompt) {
        this.activity = activity;
        this.prompt = prompt;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only the start is handled, so after the animation ends or is cancelled the prompt stays
        // visible at whatever alpha it was left.
        prompt.setVisibility(View.VISIBLE);
    }
}
