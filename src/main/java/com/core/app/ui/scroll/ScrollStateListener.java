package com.core.app.ui.scroll;

import android.widget.AbsListView;

/**
 * A list's scroll states under their own names, and paging: once the user has scrolled the list to
 * its last rows, onLoadMore asks for the next page (once for each list length).
 */
public abstract class ScrollStateListener implements AbsListView.OnScrollListener {

    private int page = 1;
    private int lastTotal = -1;
    private boolean userScrolled;

    public abstract void onScrollStateFling();

    public abstract void onScrollStateIdle();

    public abstract void onScrollStateTouchScroll();

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            userScrolled = true;
            onScrollStateTouchScroll();
        } else if (scrollState == SCROLL_STATE_FLING) {
            onScrollStateFling();
        } else {
            onScrollStateIdle();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrolled && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != lastTotal) {
            lastTotal = totalItemCount;
            onLoadMore(++page, totalItemCount);
        }
    }
}
