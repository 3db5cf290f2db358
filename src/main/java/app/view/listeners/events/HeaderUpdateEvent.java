package app.view.listeners.events;

/**
 * EventBus event: the home screen's header bar should refresh what it shows.
 */
public class HeaderUpdateEvent {
}
