package app.scroll;

import android.widget.AbsListView;

/**
 * A ListView scroll listener that tells the direction of a scroll, when scrolling stops, and when
 * the last rows come into view, so the next page can be loaded (the caller skips it while a page is
 * loading).
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    /** Rows from the end at which the next page is asked for. */
    private static final int THRESHOLD = 2;
    private int lastFirstVisible = 0;

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onScrollStopped();

    /** The list's end is near: positionAdapter is the row count, positionAbsolute the last visible row. */
    public abstract void onLoadMore(int positionAdapter, int positionAbsolute);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            onScrollStopped();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > lastFirstVisible) {
            onScrollUp();
        } else if (firstVisibleItem < lastFirstVisible) {
            onScrollDown();
        }
        lastFirstVisible = firstVisibleItem;
        int lastVisible = firstVisibleItem + visibleItemCount;
        if (visibleItemCount > 0 && view.getAdapter() != null && lastVisible >= totalItemCount - THRESHOLD) {
            onLoadMore(totalItemCount, lastVisible - 1);
        }
    }
}
