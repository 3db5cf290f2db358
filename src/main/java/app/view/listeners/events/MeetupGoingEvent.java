package app.view.listeners.events;

/**
 * EventBus event: the user is going to a meetup.
 */
public class MeetupGoingEvent {
    public final String meetupId;
    /** Whether the user created the meetup; false when they joined one. */
    public final boolean created;

    public MeetupGoingEvent(String meetupId, boolean created) {
        this.meetupId = meetupId;
        this.created = created;
    }
}
