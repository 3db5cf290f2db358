package app.view.listeners.events;

/**
 * EventBus event: the device's network connectivity changed.
 */
public class NetworkStateEvent {
}
