package app.shared.core.scroll.observable;

/**
 * Told how an observable list moves, when a touch on it starts, and which way a touch scrolled it.
 */
public interface ObservableScrollCallbacks {

    /** The content is scrollY pixels from its top; firstScroll marks a drag's first report. */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    /** A touch that scrolled the list ended; scrollDirection is the way the content moved. */
    void onScrollDirection(ScrollDirection scrollDirection);
}
