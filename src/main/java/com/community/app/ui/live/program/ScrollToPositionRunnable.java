package com.community.app.ui.live.program;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Scrolls the comment list to a comment (its position among the comments), once laid out.
 */
public class ScrollToPositionRunnable implements Runnable {
    public final ProgramDetailActivity activity;
    public final int position;

    public ScrollToPositionRunnable(ProgramDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.binding.commentsList.scrollToPosition(position + activity.commentAdapter.getHeaderCount());
    }
}
