/*
 * Covers the host's side of join requests. Ravi sends a request as the signed-in user, and the
 * host is then signed back in before the requests screen is built. The test accepts the request
 * from the card the adapter builds, checks the server's going list, and finally turns off the
 * receive switch, which should hide the meetup on the server.
 */
package com.fenroza.app.features.meetups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.core.app.features.requests.MeetupRequestCard;
import com.ff21.community.R;
import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The host sees who asked to join a full meetup, accepts them, and stops taking requests. */
public class MeetupRequestsListActivityTest extends ServerTest {

    @Test
    public void hostAcceptsARequestAndStopsRequests() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        JsonObject host = people.user("Asha", "female");
        JsonObject guest = people.user("Ravi", "male");
        String meetupId = people.meetup(host, 1, false);
        people.signIn(guest);
        // The request has to be sent while the guest is signed in; switching to the host
        // afterwards makes the screen load as the meetup's owner.
        people.call("POST", "meetups/" + meetupId + "/request");
        people.signIn(host);

        MeetupRequestsListActivity screen = Robolectric.buildActivity(MeetupRequestsListActivity.class,
                new Intent().putExtra("meetupId", meetupId)).setup().get();
        settle();
        // The pending count shows the single request made above.
        assertEquals("1", ((TextView) screen.findViewById(R.id.pending_count_text)).getText().toString());
        // Position 1 holds the request card. It is built straight from the adapter with no
        // convertView, so its views can be clicked without laying out the list.
        MeetupRequestCard card = (MeetupRequestCard) screen.adapter.getView(1, null, screen.requestsList);
        // The full name includes a last name that the fixtures add, even though only "Ravi" is
        // passed in.
        assertEquals("Ravi Lee", card.nameView.getText().toString());

        card.acceptButton.performClick();
        settle();
        assertEquals(screen.getString(R.string.request_status_accepted), card.statusView.getText().toString());
        JsonObject meetup = server.find("meetups", meetupId);
        // The guest id is looked for with quotes around it inside the array's JSON text, so the
        // ids are stored as JSON strings.
        assertTrue(meetup.getAsJsonArray("going_ids").toString().contains("\"" + guest.get("id").getAsString() + "\""));

        SwitchButton receive = screen.requestsList.findViewById(R.id.recive_request_switch);
        assertTrue(receive.isChecked());
        // Unchecking the switch should set is_hidden on the stored meetup and leave the switch
        // unchecked after the server replies.
        receive.setChecked(false);
        settle();
        assertTrue(meetup.get("is_hidden").getAsBoolean());
        assertFalse(receive.isChecked());
    }
}
