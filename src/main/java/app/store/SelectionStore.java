package app.store;

/**
 * The interest list the people filter last applied, as JSON. A screen that returns to discovery
 * with request 22 has the filter popup's list restored from it.
 */
public final class SelectionStore {
    public static String selectionJson = "[]";

    private SelectionStore() {
    }
}
