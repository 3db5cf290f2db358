package app.view.listeners.events;

/**
 * EventBus event: location is on, after the user accepted the location-settings dialog.
 */
public class LocationAccessGrantedEvent {
}
