package app.observablescrollview;

/**
 * The direction a touch scrolled the content of an observable scrolling view.
 */
public enum ScrollState {
    UP,
    DOWN
}
