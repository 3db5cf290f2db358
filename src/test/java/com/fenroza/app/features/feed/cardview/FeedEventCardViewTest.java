/*
 * Drives the event and meetup feed cards under Robolectric against the fake server from
 * ServerTest. Users and meetups are seeded through MeetupFixtures or by editing the stored rows.
 * Each meetup is then fetched back over the API so MeetupsItem.initilize parses the same JSON the
 * app would get, and it is bound to a card built on a bare Activity before the card's views and
 * fields are checked. Server calls started by a click only complete after settle(), so assertions
 * on server state or on the click's results come after it. Cases that leave a countdown running
 * call stopTimer before returning.
 */
package com.fenroza.app.features.feed.cardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.meetups.model.MeetupsItem;
import app.prefs.AppUtils;

/** An event's feed card shows host and price, and its RSVP joins the event. */
public class FeedEventCardViewTest extends ServerTest {

    @Test
    public void rsvpJoinsTheEvent() throws Exception {
        // The host is created before Ravi signs in, so the member who presses RSVP is a guest and
        // not the host; with the host already counted, a successful join leaves two ids in
        // going_ids.
        MeetupFixtures people = new MeetupFixtures(server);
        JsonObject host = people.user("Asha", "female");
        String eventId = people.meetup(host, 0, true);
        people.signIn(people.user("Ravi", "male"));
        // The meetup is read back through the API instead of built by hand, so the card is bound
        // to the JSON shape the app parses from a response.
        MeetupsItem event = MeetupsItem.initilize(people.call("GET", "meetups/" + eventId).getAsJsonArray("meetups").get(0));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();

        FeedEventCardView card = new FeedEventCardView(feed);
        card.bind(event);
        assertEquals("Asha Lee", card.textViewHostName.getText().toString());
        assertEquals("FREE EVENT", card.eventPayment.getText().toString());
        assertEquals(feed.getString(R.string.rsvp_caps), card.btnMainAction.getText().toString());

        // settle() lets the join call finish; only then does the card's own meetup report going
        // and the event page start, with the event's id in its "meetupId" extra, popped first from
        // the activities the feed started.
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
        // The privacy is changed on the stored row before the GET, so the fetched copy already
        // carries WOMEN_ONLY.
        server.find("meetups", meetupId).addProperty("privacy", "WOMEN_ONLY");
        MeetupsItem meetup = MeetupsItem.initilize(people.call("GET", "meetups/" + meetupId).getAsJsonArray("meetups").get(0));

        FeedMeetupCardView card = new FeedMeetupCardView(Robolectric.buildActivity(Activity.class).setup().get());
        card.bind(meetup);
        assertEquals("Women only", card.meetupPrivacy.getText().toString());
    }

    /** An event hosted by Asha that started three hours before its end, which is this many seconds away. */
    private MeetupsItem event(MeetupFixtures people, int endInSeconds) throws Exception {
        String eventId = people.meetup(people.user("Asha", "female"), 0, true);
        // Fixed to UTC so the formatted wall-clock text names the same instant whatever the JVM's
        // default zone is; Locale.ENGLISH keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The int is widened to long before the multiply, so large offsets cannot overflow; 7200
        // gives 7,200,000 ms.
        long end = System.currentTimeMillis() + endInSeconds * 1000L;
        // Start is three hours (10,800,000 ms) before end: for 7200 seconds the event began an
        // hour ago and runs two more hours, and for 21600 it starts three hours from now.
        server.find("meetups", eventId).addProperty("start_time", format.format(new Date(end - 3 * 3_600_000)));
        server.find("meetups", eventId).addProperty("end_time", format.format(new Date(end)));
        return MeetupsItem.initilize(people.call("GET", "meetups/" + eventId).getAsJsonArray("meetups").get(0));
    }

    /** A countdown tick keeps the time left in step with the event's end. */
    @Test
    public void aCountdownTickKeepsTheTimeLeft() throws Exception {
        // 15 * 60 + 30 = 930 seconds to the end, so the start was about 2 h 44 m ago and the event
        // is running with a countdown.
        MeetupsItem event = event(new MeetupFixtures(server), 15 * 60 + 30);
        FeedEventCardView card = new FeedEventCardView(Robolectric.buildActivity(Activity.class).setup().get());
        card.bind(event);
        // The wait lets the countdown run before its value is compared with a fresh count of
        // seconds to the end, allowed to differ by one second.
        Thread.sleep(300);
        assertEquals(AppUtils.getSecondsUntil(event.getEndTime()), card.remainingSeconds, 1);
        card.stopTimer();
    }

    /** A card bound again to an upcoming event runs no countdown of the ongoing one it showed. */
    @Test
    public void bindingAgainStopsTheOldCountdown() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        FeedEventCardView card = new FeedEventCardView(Robolectric.buildActivity(Activity.class).setup().get());
        // The first event ends in two hours and is running; the second ends in six hours, so its
        // start is three hours away and it is upcoming.
        card.bind(event(people, 7200));
        card.bind(event(people, 3 * 7200));
        assertNull(card.countdownTimer);
    }

    /** A running event tells how long it still runs, and one in its last minute that it ended. */
    @Test
    public void aRunningEventShowsItsTimeLeftThenItsEnd() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        FeedEventCardView card = new FeedEventCardView(Robolectric.buildActivity(Activity.class).setup().get());
        card.bind(event(people, 7200));
        assertEquals(View.VISIBLE, card.txtMeetupMessage2.getVisibility());
        // The view's text is passed as the failure message, so a failure shows what the card
        // really said.
        assertTrue(card.txtMeetupMessage2.getText().toString(), card.txtMeetupMessage2.getText().toString().endsWith(" for the next 2 hours to"));
        // 30 seconds to the end puts this event in its last minute, and the same card is rebound
        // to it.
        card.bind(event(people, 30));
        assertTrue(card.txtMeetupMessage2.getText().toString(), card.txtMeetupMessage2.getText().toString().startsWith("Asha's activity ended "));
        card.stopTimer();
    }

    /** A card bound again from an ended event to a running one shows the share button. */
    @Test
    public void aRunningEventShowsShareAfterAnEndedOne() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        FeedEventCardView card = new FeedEventCardView(Robolectric.buildActivity(Activity.class).setup().get());
        // -60 gives an event that ended a minute ago, whose card hides share; rebinding the same
        // card to a running event must show it again, so the hidden state must not carry over.
        card.bind(event(people, -60));
        assertEquals(View.GONE, card.evevntMeetupShare.getVisibility());
        card.bind(event(people, 7200));
        assertEquals(View.VISIBLE, card.evevntMeetupShare.getVisibility());
        card.stopTimer();
    }

    /** Asking for a place in a full event while offline leaves its button clickable again. */
    @Test
    public void aFullEventsButtonWorksAgainAfterAFailedRequest() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        String eventId = people.meetup(people.user("Asha", "female"), 1, true);
        people.signIn(people.user("Ravi", "male"));
        MeetupsItem event = MeetupsItem.initilize(people.call("GET", "meetups/" + eventId).getAsJsonArray("meetups").get(0));
        FeedEventCardView card = new FeedEventCardView(Robolectric.buildActivity(Activity.class).setup().get());
        card.bind(event);
        assertEquals(card.getContext().getString(R.string.full_house_caps), card.btnMainAction.getText().toString());

        // ServiceManager.init is rerun after each change of the property, and the finally block
        // restores the fake server's URL the same way, so a failure here cannot leave later cases
        // pointed at the dead address.
        System.setProperty("api_base_url", "http://127.0.0.1:9/"); // nothing answers there: the phone is offline
        ServiceManager.init(RuntimeEnvironment.getApplication());
        try {
            card.mainActionContainer.performClick();
            // Read right after the click and before settle(), while the request is still out, the
            // container must refuse a second click; once settle() lets the connection fail, it
            // must be clickable again.
            assertFalse(card.mainActionContainer.isClickable());
            settle();
        } finally {
            System.setProperty("api_base_url", server.baseUrl());
            ServiceManager.init(RuntimeEnvironment.getApplication());
        }
        assertTrue(card.mainActionContainer.isClickable());
    }
}
