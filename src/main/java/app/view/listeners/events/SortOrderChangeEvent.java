package app.view.listeners.events;

/**
 * EventBus event: the user picked another feed sort order (e.g. "recent").
 */
public class SortOrderChangeEvent {
    public final String sortOrder;

    public SortOrderChangeEvent(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
