package app.client.core.features.meetups;

import android.view.View;
import android.widget.AbsListView;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.main.core.ui.listeners.PaginationScrollListener;

/**
 * Pages a group chat backwards: when the reader scrolls up to within {@code threshold} rows of the
 * top, the next older page is fetched (with the loader at the top). Reaching the end of the list
 * hides the "view latest" button.
 */
public class MessagesScrollListener extends PaginationScrollListener {
    public final LiveMeetupActivity activity;
    public final int threshold;

    public MessagesScrollListener(LiveMeetupActivity activity, int threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        boolean canPage = activity.loadedPageCount > 0 && activity.lastLoadedPage == activity.loadedPageCount;
        if (canPage && totalItemCount > visibleItemCount && firstVisibleItem <= threshold) {
            activity.loaderHeaderView.setVisibility(View.VISIBLE);
            LiveMeetupActivity.loadMessages(activity, true);
        }
    }

    @Override
    public void onScrolled(int firstVisibleItem, int visibleItemCount) {
        activity.viewLatestButton.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStarted() {
        activity.animateQuestionsBar(false);
    }

    @Override
    public void onScrollEnded() {
    }

    @Override
    public void onScrollIdle() {
        AbsListView list = activity.messagesListView;
        if (list.getLastVisiblePosition() >= list.getCount() - 1) {
            activity.viewLatestButton.setVisibility(View.GONE);
        }
    }
}
