package com.community.app.ui.live.program;

import android.view.View;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * "Show previous comments" (its image): the next older page goes above the comments shown.
 */
public class ShowPreviousImageClickListener implements View.OnClickListener {
    public final ProgramDetailActivity activity;

    public ShowPreviousImageClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadComments(activity.maxLoadedPage + 1, null, false);
    }
}
