package com.app.core.features.polls;

import android.animation.ValueAnimator;
import android.view.View;

import com.fenroza.app.features.polls.PollsDetailActivity;

/** Fades the poll screen's "someone is typing" line out as the animation runs, and hides it at the end. */
public class SomeoneTypingFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final PollsDetailActivity activity;

    public SomeoneTypingFadeListener(PollsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        activity.someoneTypingView.setAlpha(1f - fraction);
        if (fraction >= 1f) {
            activity.someoneTypingView.setVisibility(View.GONE);
        }
    }
}
