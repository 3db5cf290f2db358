package app.view.listeners.events;

/**
 * EventBus event: the server rejected the session; the open screen logs the user out.
 */
public class InvalidSessionEvent {
}
