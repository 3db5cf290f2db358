package core.app.shared.ui.scroll;

import android.view.View;
import android.widget.AbsListView;

/**
 * Turns a ListView's scroll events into the list's scroll position: onScrollChanged with the
 * position (pixels scrolled past the top, as far as the rows in view tell) and the first row,
 * each time it changes; the finger going down or up; and the list coming to rest.
 */
public abstract class ScrollListener implements AbsListView.OnScrollListener {
    private int lastScrollY = 0;
    private int lastFirstItem = 0;

    public abstract void onScrollChanged(int scrollY, int firstVisibleItem);

    public abstract void onDownMotionEvent();

    public abstract void onUpOrCancelMotionEvent();

    public abstract void onScrollStopped();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            onDownMotionEvent();
        } else if (scrollState == SCROLL_STATE_FLING) {
            onUpOrCancelMotionEvent();
        } else {
            onScrollStopped();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        if (first == null) {
            return;
        }
        int scrollY = firstVisibleItem * first.getHeight() - first.getTop();
        if (scrollY != lastScrollY || firstVisibleItem != lastFirstItem) {
            lastScrollY = scrollY;
            lastFirstItem = firstVisibleItem;
            onScrollChanged(scrollY, firstVisibleItem);
        }
    }
}
