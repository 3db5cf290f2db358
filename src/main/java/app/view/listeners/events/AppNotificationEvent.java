package app.view.listeners.events;

/**
 * EventBus event: an in-app notification arrived; the home and side-pane screens refresh their badges.
 */
public class AppNotificationEvent {
}
