package app.main.core.events.meetup;

/**
 * EventBus event: the meetup feed should reload.
 */
public class MeetupFeedRefreshEvent {
}
