package app.features.discovery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/** At the end of the list's slide-in (or when it is cut short) the list sits in place, fully shown. */
public class AnimateEndListener extends AnimatorListenerAdapter {
    public final DiscoverPeopleActivity activity;
    public final float listHeight;

    public AnimateEndListener(DiscoverPeopleActivity activity, float listHeight) {
        this.activity = activity;
        this.listHeight = listHeight;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.peopleRecyclerView.setTranslationY(listHeight / 4f);
        activity.peopleRecyclerView.setAlpha(0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.peopleRecyclerView.setTranslationY(0f);
        activity.peopleRecyclerView.setAlpha(1f);
    }
}
