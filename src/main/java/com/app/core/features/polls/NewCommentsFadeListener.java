package com.app.core.features.polls;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.polls.PollsDetailActivity;

/** Fades the poll screen's "new comments" pill out as the animation runs, and hides it at the end. */
public class NewCommentsFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final PollsDetailActivity activity;

    public NewCommentsFadeListener(PollsDetailActivity activity) {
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
