package c.a.a.b.e0;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ff21.community.R;
import com.fenroza.app.features.onboarding.FenrozaIntroActivity;

/**
 * Plays the intro's messages one after the other: the view is shown when its fade starts, and when
 * the fade ends the next message (then the "share something" prompt) fades in after the intro's
 * animationDelay.
 */
public class IntroAnimationListener extends AnimatorListenerAdapter {
    private static final int[] SEQUENCE = {R.id.welcome_msg_1, R.id.welcome_msg_2, R.id.welcome_msg_3, R.id.linearlayout_share_something};

    private final FenrozaIntroActivity activity;
    private final View view;

    public IntroAnimationListener(FenrozaIntroActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        for (int i = 0; i < SEQUENCE.length - 1; i++) {
            if (SEQUENCE[i] == view.getId()) {
                View next = activity.findViewById(SEQUENCE[i + 1]);
                if (next.getVisibility() == View.VISIBLE) {
                    return;
                }
                ObjectAnimator fade = ObjectAnimator.ofFloat(next, "alpha", 0.0F, 1.0F).setDuration(activity.animationDuration);
                fade.setInterpolator(new AccelerateDecelerateInterpolator());
                fade.setStartDelay(activity.animationDelay);
                fade.addListener(new IntroAnimationListener(activity, next));
                fade.start();
                return;
            }
        }
    }
}
