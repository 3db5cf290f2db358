package app.shared.core.scroll.observable;

/**
 * The way a touch moved the content of an observable list.
 */
public enum ScrollDirection {
    UP,
    DOWN
}
