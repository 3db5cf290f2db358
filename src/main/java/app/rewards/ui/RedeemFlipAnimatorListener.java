package app.rewards.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

/** Second half of the redeem flip: once the card has shrunk away, it grows back showing its new side. */
public class RedeemFlipAnimatorListener extends AnimatorListenerAdapter {
    public final RewardRedeemCallback callback;
    public final ObjectAnimator showAnimation;

    public RedeemFlipAnimatorListener(RewardRedeemCallback callback, ObjectAnimator showAnimation) {
        this.callback = callback;
        this.showAnimation = showAnimation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        showAnimation.start();
    }
}
