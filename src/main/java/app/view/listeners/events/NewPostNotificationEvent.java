package app.view.listeners.events;

/**
 * EventBus event: a notification about a new post arrived.
 */
public class NewPostNotificationEvent {
}
