package app.view.listeners.events;

/**
 * EventBus event: a meetup's time ran out.
 */
public class MeetupExpiredEvent {
    public final String meetupId;

    public MeetupExpiredEvent(String meetupId) {
        this.meetupId = meetupId;
    }
}
