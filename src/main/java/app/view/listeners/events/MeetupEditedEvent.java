package app.view.listeners.events;

import app.meetups.model.MeetupsItem;

/**
 * EventBus event: a meetup was edited; lists showing it replace their copy.
 */
public class MeetupEditedEvent {
    public final String meetupId;
    public final MeetupsItem meetup;

    public MeetupEditedEvent(String meetupId, MeetupsItem meetup) {
        this.meetupId = meetupId;
        this.meetup = meetup;
    }
}
