/*
 * Fills the event form the way the pickers would, posts it, and checks both the stored meetup row
 * and the page opened next. The date and time listeners are called directly with a null view
 * instead of showing picker dialogs. The event starts two days from now at 18:00 and ends the same
 * day at 20:00, so the end falls after the start and the form passes isFormValid before posting.
 */
package com.fenroza.app.features.meetups.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.shared.features.posts.create.DateSetListener;
import com.fenroza.app.features.posts.create.CreateEventFragment;
import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import app.createpost.ui.TimeSetListener;

/** An online event is created from the event form and its page opens. */
public class CreateEventActivityTest extends ServerTest {

    @Test
    public void createsAnOnlineEvent() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        people.signIn(people.user("Asha", "female"));
        CreateEventActivity screen = Robolectric.buildActivity(CreateEventActivity.class).setup().get();
        settle();
        CreateEventFragment form = screen.eventFragment;
        // Two days from today keeps the start and end in the future whenever the test runs.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        form.editTextTitle.setText("Open mic");
        form.editTextDescription.setText("Bring a song");
        // Each listener writes its picked value into the form field tied to the layout it was
        // given; the picker view itself is not needed, so null is passed.
        new DateSetListener(form, form.linearLayoutStartDate).onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        new TimeSetListener(form, form.linearLayoutStartTime).onTimeSet(null, 18, 0, 0);
        new DateSetListener(form, form.linearLayoutEndDate).onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        new TimeSetListener(form, form.linearLayoutEndTime).onTimeSet(null, 20, 0, 0);
        // Marking the event online is what makes the link field the one checked next.
        form.eventOnline.performClick();
        form.editviewEventLink.setText("https://meet.example/open-mic");
        assertTrue(form.isFormValid());

        screen.headerFragment.postButton.performClick();
        settle();
        // The first row is taken, so the test expects the meetups table to hold no earlier row.
        JsonObject event = server.table("meetups").get(0);
        assertEquals("Open mic", event.get("title").getAsString());
        // An event created from this form is stored with is_admin_created set and with the link
        // saved as external_link.
        assertTrue(event.get("is_admin_created").getAsBoolean());
        assertEquals("https://meet.example/open-mic", event.get("external_link").getAsString());
        // After posting, the app opens the new event's page, passing the id the server gave the
        // row.
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(event.get("id").getAsString(), page.getStringExtra("meetupId"));
    }
}
