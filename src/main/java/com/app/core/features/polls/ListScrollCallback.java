/*
 * Pages the poll comment mention list: when the list scrolls to its end, fetchMentions runs again
 * with the current row count and the mention text being typed.
 */
package com.app.core.features.polls;

import app.common.listener.ListScrollListener;

import com.fenroza.app.features.polls.PollsDetailActivity;

/** At the end of the mention list, asks for the users after those listed. */
public class ListScrollCallback implements ListScrollListener {
    public final PollsDetailActivity activity;

    public ListScrollCallback(PollsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd(int totalRows, int visibleRows) {
        // totalRows stands where a new search passes 0, so the next page follows the rows already
        // listed. A null pendingInput is sent as "", the same query a lone "@" uses.
        PollsDetailActivity.fetchMentions(activity, totalRows, activity.pendingInput == null ? "" : activity.pendingInput);
    }

    /**
     * Scroll start, scrolling and idle need no action here.
     */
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
