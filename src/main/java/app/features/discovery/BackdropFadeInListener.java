package app.features.discovery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/**
 * The backdrop's fade-in: it becomes visible (and catches taps) as the fade starts. It stays only
 * behind an open filter popup; with none open, it is hidden again once the fade ends.
 */
public class BackdropFadeInListener extends AnimatorListenerAdapter {
    public final DiscoverPeopleActivity activity;

    public BackdropFadeInListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.backdropLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.filterPopup == null || activity.filterPopup.getVisibility() != View.VISIBLE) {
            activity.backdropLayout.setVisibility(View.INVISIBLE);
            activity.backdropLayout.setAlpha(0f);
        }
    }
}
