/*
 * Runnable that scrolls the comment list smoothly to a given row.
 */
package com.community.app.ui.live.program;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Brings the last row of the comment list into view, smoothly.
 */
public class ScrollToLastCommentRunnable implements Runnable {
    public final ProgramDetailActivity activity;
    public final int position;

    public ScrollToLastCommentRunnable(ProgramDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // A negative position such as -1 is skipped; the position is used as the list row as
        // given, with no header count added.
        if (position >= 0) {
            activity.binding.commentsList.smoothScrollToPosition(position);
        }
    }
}
