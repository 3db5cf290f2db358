package app.observablescrollview;

/**
 * Told how an observable scrolling view moves and when a touch on it starts and ends.
 */
public interface ObservableScrollViewCallbacks {

    /** The content is scrollY pixels from its top; firstScroll marks a drag's first report. */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    /** A touch ended; scrollState is the direction it scrolled the content, or null if it did not. */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
