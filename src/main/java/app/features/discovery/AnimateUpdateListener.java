package app.features.discovery;

import android.animation.ValueAnimator;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/**
 * Slides the people list up into place as the animation's fraction goes from 0 to 1: it starts a
 * quarter of the list's height lower and fades in on the way.
 */
public class AnimateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DiscoverPeopleActivity activity;
    public final float listHeight;

    public AnimateUpdateListener(DiscoverPeopleActivity activity, float listHeight) {
        this.activity = activity;
        this.listHeight = listHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        activity.peopleRecyclerView.setTranslationY((1f - fraction) * listHeight / 4f);
        activity.peopleRecyclerView.setAlpha(fraction);
    }
}
