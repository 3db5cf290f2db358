package com.app.core.features.polls;

import com.fenroza.app.features.polls.PollsDetailActivity;

/** Scrolls the poll detail list to its last comment (lastPosition; -1 when there is none). */
public class ScrollToLastRunnable implements Runnable {
    public final PollsDetailActivity activity;
    public final int lastPosition;

    public ScrollToLastRunnable(PollsDetailActivity activity, int lastPosition) {
        this.activity = activity;
        this.lastPosition = lastPosition;
    }

    @Override
    public void run() {
        if (lastPosition >= 0) {
            activity.commentsList.scrollToPosition(activity.commentsAdapter.getHeaderCount() + lastPosition);
        }
    }
}
