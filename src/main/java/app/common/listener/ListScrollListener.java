package app.common.listener;

/**
 * Told how a list (such as the mention popup) scrolls, and when its last row comes into view.
 */
public interface ListScrollListener {

    /** The last of totalRows rows came into view, with visibleRows rows shown. */
    void onScrollEnd(int totalRows, int visibleRows);

    /** The user started dragging the list. */
    void onScrollStart();

    /** The list is flinging. */
    void onScrolling();

    /** The list stopped. */
    void onScrollIdle();
}
