/*
 * Keeps the image viewer's animation flags in step with an animator. isAnimating is true from
 * start until end or cancel. On either of those, isBackgroundVisible is set to the collapsed value
 * given at construction. End and cancel do the same work, so a cancelled animation does not leave
 * isAnimating set to true.
 */
package app.drawer;

import android.animation.Animator;

import com.fenroza.app.common.activity.ImageViewerActivity;

public class ImageViewerAnimatorListener implements Animator.AnimatorListener {

    public final ImageViewerActivity activity;
    public final boolean collapsed;

    public ImageViewerAnimatorListener(ImageViewerActivity activity, boolean collapsed) {
        this.activity = activity;
        this.collapsed = collapsed;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.isAnimating = false;
        activity.isBackgroundVisible = collapsed;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        activity.isAnimating = false;
        activity.isBackgroundVisible = collapsed;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
