package app.view.listeners.events;

/**
 * EventBus event: the user left a meetup.
 */
public class MeetupIdEvent {
    public final String meetupId;

    public MeetupIdEvent(String meetupId) {
        this.meetupId = meetupId;
    }
}
