package com.fenroza.app.features.feed.cardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.meetups.model.MeetupsItem;

/** An event's feed card shows host and price, and its RSVP joins the event. */
public class FeedEventCardViewTest extends ServerTest {

    @Test
    public void rsvpJoinsTheEvent() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        JsonObject host = people.user("Asha", "female");
        String eventId = people.meetup(host, 0, true);
        people.signIn(people.user("Ravi", "male"));
        MeetupsItem event = MeetupsItem.initilize(people.call("GET", "meetups/" + eventId).getAsJsonArray("meetups").get(0));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();

        FeedEventCardView card = new FeedEventCardView(feed);
        card.bind(event);
        assertEquals("Asha Lee", card.textViewHostName.getText().toString());
        assertEquals("FREE EVENT", card.eventPayment.getText().toString());
        assertEquals(feed.getString(R.string.rsvp_caps), card.btnMainAction.getText().toString());

        card.mainActionContainer.performClick();
        settle();
        assertEquals(2, server.find("meetups", eventId).getAsJsonArray("going_ids").size());
        assertTrue(card.meetup.isGoing());
        Intent page = shadowOf(feed).getNextStartedActivity();
        assertEquals(eventId, page.getStringExtra("meetupId"));
    }

    /** A women-only meetup's card says so. */
    @Test
    public void aWomenOnlyMeetupsCardSaysSo() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        String meetupId = people.meetup(people.user("Asha", "female"), 4, false);
        server.find("meetups", meetupId).addProperty("privacy", "WOMEN_ONLY");
        MeetupsItem meetup = MeetupsItem.initilize(people.call("GET", "meetups/" + meetupId).getAsJsonArray("meetups").get(0));

        FeedMeetupCardView card = new FeedMeetupCardView(Robolectric.buildActivity(Activity.class).setup().get());
        card.bind(meetup);
        assertEquals("Women only", card.meetupPrivacy.getText().toString());
    }
}
