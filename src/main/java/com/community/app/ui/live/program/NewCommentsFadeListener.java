/*
 * Copies each frame's animated value onto the "new comments" note's alpha, so the note fades as
 * the animator runs.
 */
package com.community.app.ui.live.program;

import android.animation.ValueAnimator;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Follows the fade of the "new comments" note.
 */
public class NewCommentsFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgramDetailActivity activity;

    public NewCommentsFadeListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; any other value type throws ClassCastException here.
        activity.newCommentsView.setAlpha((Float) animation.getAnimatedValue());
    }
}
