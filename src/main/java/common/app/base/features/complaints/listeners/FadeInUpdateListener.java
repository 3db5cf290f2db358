package common.app.base.features.complaints.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/** Fades the "new comments" pill out as the animation runs, and hides it at the end. */
public class FadeInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ComplaintDetailActivity activity;

    public FadeInUpdateListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        activity.newCommentsView.setAlpha(1f - fraction);
        if (fraction >= 1f) {
            activity.newCommentsView.setVisibility(View.GONE);
        }
    }
}
