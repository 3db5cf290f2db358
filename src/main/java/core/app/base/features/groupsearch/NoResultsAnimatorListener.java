package core.app.base.features.groupsearch;

import android.animation.Animator;
import android.view.View;

import com.fenroza.app.custom.widgets.PulsarLayout;
import com.fenroza.app.features.search.GroupSearchActivity;

/**
 * The empty result fades in: it is shown when the fade starts, and its graphic pulses once it is
 * in; a cancelled fade leaves it shown without the pulse.
 */
public class NoResultsAnimatorListener implements Animator.AnimatorListener {
    public final GroupSearchActivity activity;
    public final PulsarLayout pulsarLayout;
    public final View emptyView;
    private boolean cancelled;

    public NoResultsAnimatorListener(GroupSearchActivity activity, PulsarLayout pulsarLayout, View emptyView) {
        this.activity = activity;
        this.pulsarLayout = pulsarLayout;
        this.emptyView = emptyView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        emptyView.setAlpha(0f);
        emptyView.setVisibility(View.VISIBLE);
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && !activity.isFinishing()) {
            pulsarLayout.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        emptyView.setAlpha(1f);
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
