package app.view.listeners.events;

/**
 * EventBus event: the user created a meetup; the profile tab reloads its meetups.
 */
public class MeetupObjectCreatedEvent {
}
