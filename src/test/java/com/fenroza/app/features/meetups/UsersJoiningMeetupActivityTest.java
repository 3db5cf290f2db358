/*
 * Checks that the joiners screen lists the host and one guest, with the host as the first entry
 * and the count shown in the header.
 */
package com.fenroza.app.features.meetups;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The people going to a meetup, host first. */
public class UsersJoiningMeetupActivityTest extends ServerTest {

    @Test
    public void listsEveryoneGoing() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        JsonObject host = people.user("Asha", "female");
        String meetupId = people.meetup(host, 5, false);
        people.signIn(people.user("Ravi", "male"));
        // The guest joins through the API before the screen opens, so the list loads with both
        // people already going.
        people.call("POST", "meetups/" + meetupId + "/join");

        UsersJoiningMeetupActivity screen = Robolectric.buildActivity(UsersJoiningMeetupActivity.class,
                new Intent().putExtra("meetupId", meetupId)).setup().get();
        settle();
        assertEquals("People joining (2)", screen.headerText.getText().toString());
        assertEquals(2, screen.adapter.users.size());
        // The host comes first in the adapter's list, ahead of the guest who joined later.
        assertEquals("Asha", screen.adapter.users.get(0).firstName);
    }
}
