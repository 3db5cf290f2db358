package com.app.core.features.polls;

import com.fenroza.app.features.polls.PollsDetailActivity;

/** Scrolls the poll detail list to the comment at index (one opened from a notification). */
public class ScrollToCommentRunnable implements Runnable {
    public final PollsDetailActivity activity;
    public final int index;

    public ScrollToCommentRunnable(PollsDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        if (index >= 0) {
            activity.commentsList.scrollToPosition(activity.commentsAdapter.getHeaderCount() + index);
        }
    }
}
