package app.view.listeners.events;

/**
 * EventBus event: a notification about a new meetup arrived.
 */
public class NewMeetupNotificationEvent {
}
