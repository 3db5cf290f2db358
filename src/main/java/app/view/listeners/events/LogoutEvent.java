package app.view.listeners.events;

/**
 * EventBus event: the user logged out; open screens close.
 */
public class LogoutEvent {
}
