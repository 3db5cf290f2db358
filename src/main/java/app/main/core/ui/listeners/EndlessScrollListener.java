package app.main.core.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paging for a RecyclerView. When the last visible item comes within VISIBLE_THRESHOLD items of
 * the end of a non-empty list, onLoadMore is called once with the next page number and the item
 * count, and loading stays true until the list grows or the caller clears it. A list that shrinks (for example,
 * cleared for a refresh) starts counting pages again from the beginning.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final RecyclerView.LayoutManager layoutManager;
    public boolean loading = false;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;

    public EndlessScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount < previousTotalItemCount) {
            // The list was emptied or replaced, so paging starts over.
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            // The requested page has arrived.
            loading = false;
        }
        previousTotalItemCount = totalItemCount;
        // An empty list asks for nothing; its first page is the caller's own request.
        if (!loading && totalItemCount > 0
                && findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    private int findLastVisibleItemPosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < childCount; i++) {
            last = Math.max(last, layoutManager.getPosition(layoutManager.getChildAt(i)));
        }
        return last;
    }
}
