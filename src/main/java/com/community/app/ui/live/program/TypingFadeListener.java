/*
 * Applies each frame's animated value as the alpha of the "someone is typing" note.
 */
package com.community.app.ui.live.program;

import android.animation.ValueAnimator;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Follows the fade of the "someone is typing" note.
 */
public class TypingFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgramDetailActivity activity;

    public TypingFadeListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes a float animator, such as one from ValueAnimator.ofFloat; any other
        // value type throws ClassCastException.
        activity.typingIndicatorView.setAlpha((Float) animation.getAnimatedValue());
    }
}
