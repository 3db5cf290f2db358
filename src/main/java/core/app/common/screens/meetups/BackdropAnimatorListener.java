package core.app.common.screens.meetups;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

/**
 * The backdrop behind the activity picker: shown when its fade in starts, gone when its fade out
 * ends, so both fades can be seen.
 */
public class BackdropAnimatorListener implements Animator.AnimatorListener {
    public final CreateMeetupActivity activity;
    public final boolean isVisible;

    public BackdropAnimatorListener(CreateMeetupActivity activity, boolean isVisible) {
        this.activity = activity;
        this.isVisible = isVisible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (isVisible) {
            activity.backdropView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!isVisible) {
            activity.backdropView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
