/*
 * Pages the mention suggestions. When the list reaches its end, it calls fetchMentions starting at
 * totalRows and reuses the query that MentionDetectListener stored in pendingText. The other
 * scroll events do nothing.
 */
package common.app.base.features.complaints.listeners;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;


/** At the end of the mention list, asks for the users after those listed. */
public class ListScrollListener implements app.common.listener.ListScrollListener {
    public final ComplaintDetailActivity activity;

    public ListScrollListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd(int totalRows, int visibleRows) {
        // totalRows goes where a fresh query passes 0, and a null pendingText is sent as an empty
        // string.
        ComplaintDetailActivity.fetchMentions(activity, totalRows, activity.pendingText == null ? "" : activity.pendingText);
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
