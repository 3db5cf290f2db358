package app.view.listeners.events.sensor;

/**
 * EventBus event: the device was shaken while the app is in the foreground.
 */
public class ShakeEvent {
}
