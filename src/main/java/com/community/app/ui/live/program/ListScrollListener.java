/*
 * Pages the mention list: reaching its end calls loadMentions with the current row count, and
 * other scroll events are ignored.
 */
package com.community.app.ui.live.program;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Scrolling the mention popup to its end fetches more people for the same "@name".
 */
public class ListScrollListener implements app.common.listener.ListScrollListener {
    public final ProgramDetailActivity activity;

    public ListScrollListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd(int totalRows, int visibleRows) {
        // totalRows is passed unchanged, and a null pendingText is sent as an empty string.
        ProgramDetailActivity.loadMentions(activity, totalRows, activity.pendingText == null ? "" : activity.pendingText);
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onScrollIdle() {
    }
}
