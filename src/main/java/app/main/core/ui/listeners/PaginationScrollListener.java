package app.main.core.ui.listeners;

import android.widget.AbsListView;

/**
 * Paging and scroll state for a ListView. When the last rows come into view, onScrolled is called
 * once for the rows the list has (again only after the list grew, or was emptied for a new load);
 * onScrollStarted, onScrollEnded and onScrollIdle follow the list's scroll state.
 */
public abstract class PaginationScrollListener implements AbsListView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    private int requestedAt = -1;

    public abstract void onScrolled(int firstVisibleItem, int visibleItemCount);

    public abstract void onScrollStarted();

    public abstract void onScrollEnded();

    public abstract void onScrollIdle();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            onScrollStarted();
        } else if (scrollState == SCROLL_STATE_IDLE) {
            onScrollEnded();
            onScrollIdle();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount < requestedAt) {
            // The list was emptied for a new load.
            requestedAt = -1;
        }
        if (totalItemCount > 0 && totalItemCount > requestedAt
                && firstVisibleItem + visibleItemCount + VISIBLE_THRESHOLD >= totalItemCount) {
            requestedAt = totalItemCount;
            onScrolled(firstVisibleItem, visibleItemCount);
        }
    }
}
