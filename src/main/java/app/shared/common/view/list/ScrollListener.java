package app.shared.common.view.list;

import android.widget.AbsListView;

/**
 * Paging towards the top of a ListView (a chat, newest at the bottom): when the first visible row
 * comes within threshold rows of the top, onLoadMore is called once and loading stays true until
 * the caller clears it after a page arrives.
 */
public abstract class ScrollListener implements AbsListView.OnScrollListener {
    public boolean loading = false;
    public final int threshold;

    public ScrollListener(int threshold) {
        this.threshold = threshold;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int rows = totalItemCount - ((view instanceof android.widget.ListView) ? ((android.widget.ListView) view).getHeaderViewsCount() : 0);
        if (!loading && rows > 0 && firstVisibleItem <= threshold) {
            loading = true;
            onLoadMore();
        }
    }
}
