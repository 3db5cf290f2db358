package app.anim;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose three steps do nothing until a subclass says otherwise,
 * so a listener names only the step it acts on (most act in onAnimationRepeat, while a reversing
 * fade has hidden the view).
 */
public abstract class AnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
