package app.view.listeners.events;

/**
 * EventBus event: the user declined to turn on location.
 */
public class LocationAccessDeniedEvent {
}
