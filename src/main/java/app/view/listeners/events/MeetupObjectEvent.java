package app.view.listeners.events;

import app.main.core.model.Meetup;

/**
 * EventBus event: a meetup was matched for the user, with where the match came from.
 */
public class MeetupObjectEvent {
    public final Meetup meetup;
    public final String source;

    public MeetupObjectEvent(Meetup meetup, String source) {
        this.meetup = meetup;
        this.source = source;
    }
}
