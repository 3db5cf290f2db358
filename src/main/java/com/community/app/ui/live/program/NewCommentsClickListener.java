package com.community.app.ui.live.program;

import android.view.View;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * "New comments": loads the latest comments again and scrolls to the last of them.
 */
public class NewCommentsClickListener implements View.OnClickListener {
    public final ProgramDetailActivity activity;

    public NewCommentsClickListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.setAlpha(0f);
        activity.scrollToEndPending = true;
        activity.maxLoadedPage = 0;
        activity.minLoadedPage = 0;
        activity.loadComments(1, null, true);
    }
}
