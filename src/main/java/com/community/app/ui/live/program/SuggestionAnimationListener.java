/*
 * Hides the quick-reply row when its animation ends; the start and repeat callbacks do nothing.
 */
package com.community.app.ui.live.program;

import android.view.View;
import android.view.animation.Animation;

import com.ff21.community.R;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Once the quick replies have slid away after a comment was sent, they are gone.
 */
public class SuggestionAnimationListener implements Animation.AnimationListener {
    public final ProgramDetailActivity activity;

    public SuggestionAnimationListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the row stops taking layout space; the view is looked up
        // by id each time.
        activity.findViewById(R.id.comment_suggestion_ll).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
