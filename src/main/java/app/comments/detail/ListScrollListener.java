/*
 * Scroll callbacks for the mention popup's list. Reaching the end calls fetchMentions for more
 * rows with the popup adapter's own query, and starting a scroll hides the keyboard.
 */
package app.comments.detail;

import android.widget.ListView;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

/**
 * The mention popup of the meetup page: reaching its last row loads the next page of members for
 * the same word.
 */
public class ListScrollListener implements app.common.listener.ListScrollListener {
    public final MeetupDetailsActivity activity;

    public ListScrollListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd(int totalRows, int visibleRows) {
        ListView list = activity.commentEditText.getPopupWindow().getListView();
        // Acts only when the popup's list exists and holds a MentionsAdapter.
        if (list != null && list.getAdapter() instanceof MentionsCallback.MentionsAdapter) {
            MentionsCallback.MentionsAdapter adapter = (MentionsCallback.MentionsAdapter) list.getAdapter();
            if (adapter.hasMore) {
                // totalRows is the start index, so with 20 rows shown the next page starts at 20.
                // hasMore false stops paging.
                MeetupDetailsActivity.fetchMentions(activity, totalRows, adapter.query);
            }
        }
    }

    @Override
    public void onScrollStart() {
        activity.hideKeyboard();
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onScrollIdle() {
    }
}
