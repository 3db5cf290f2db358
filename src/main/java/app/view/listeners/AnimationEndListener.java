package app.view.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenroza.app.features.login.AppLauncherActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Ends the closing of the splash screen's sheet: once its texts have faded out, the sheet is
 * hidden (its state callback then puts the call to action back to "Get started").
 */
public class AnimationEndListener extends AnimatorListenerAdapter {
    public final AppLauncherActivity activity;

    public AnimationEndListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
