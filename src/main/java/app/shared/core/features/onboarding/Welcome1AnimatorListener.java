/*
 * Listens to the first welcome message's fade animator and switches the message to VISIBLE in
 * onAnimationStart, so the alpha changes that follow can be seen on screen.
 */
package app.shared.core.features.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity;

/** Shows welcome message 1 when its fade starts (alpha alone does not undo INVISIBLE). */
public class Welcome1AnimatorListener extends AnimatorListenerAdapter {
    private final OnBoardingQuestionsActivity activity;
    private final View message;

    public Welcome1AnimatorListener(OnBoardingQuestionsActivity activity, View message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Visibility is set here and never reset, so after an end or a cancel the message stays
        // visible at the animator's last alpha.
        message.setVisibility(View.VISIBLE);
    }
}
