package app.view.listeners.events;

/**
 * EventBus event: the user deleted a meetup.
 */
public class UserDeleteMeetupEvent {
}
