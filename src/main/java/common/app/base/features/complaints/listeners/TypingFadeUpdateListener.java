package common.app.base.features.complaints.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/** Fades the "someone is typing" line out as the animation runs, and hides it at the end. */
public class TypingFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ComplaintDetailActivity activity;

    public TypingFadeUpdateListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        activity.typingView.setAlpha(1f - fraction);
        if (fraction >= 1f) {
            activity.typingView.setVisibility(View.GONE);
        }
    }
}
