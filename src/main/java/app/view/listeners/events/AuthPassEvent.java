package app.view.listeners.events;

/**
 * EventBus event: the user passed an authentication check while the home screen is open.
 */
public class AuthPassEvent {
}
