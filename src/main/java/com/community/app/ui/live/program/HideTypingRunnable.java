package com.community.app.ui.live.program;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Fades out the "new comments" and "someone is typing" notes over the list.
 */
public class HideTypingRunnable implements Runnable {
    public final ProgramDetailActivity activity;

    public HideTypingRunnable(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.newCommentsView.animate().alpha(0f).setDuration(200);
        activity.typingIndicatorView.animate().alpha(0f).setDuration(200);
    }
}
