/*
 * Drives the meetup details screen against the test server that ServerTest supplies.
 * MeetupFixtures creates the users and the meetup and picks who is signed in, and the activity is
 * then built with only the "meetupId" extra. Each UI action is followed by settle() before the
 * test reads the card's views or the server's stored JSON. The first test runs join, comment and
 * leave in that order, because the leave check expects the going list to drop from the two entries
 * the join produced. The second test calls the static notification builder and inspects the Intent
 * held by the posted notification.
 */
package com.fenroza.app.features.meetups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;
import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.meetups.model.MeetupsItem;

/** A member joins a meetup from its page, talks in it and leaves; the reminder opens the page. */
public class MeetupDetailsActivityTest extends ServerTest {

    @Test
    public void joinTalkAndLeave() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        JsonObject host = people.user("Asha", "female");
        JsonObject guest = people.user("Ravi", "male");
        // The host creates the meetup, but the guest is signed in before the page opens, so every
        // action below is taken as Ravi.
        String meetupId = people.meetup(host, 5, false);
        people.signIn(guest);

        MeetupDetailsActivity page = Robolectric.buildActivity(MeetupDetailsActivity.class,
                new Intent().putExtra("meetupId", meetupId)).setup().get();
        settle();
        // Before the join, the card shows only the host's name and the join label.
        MeetupDetailsCardView card = page.meetupCardManager.currentCard;
        assertEquals("Asha is free to", card.participantsTv.getText().toString());
        assertEquals(page.getString(R.string.join_caps), card.btnMainAction.getText().toString());

        card.mainActionContainer.performClick();
        settle();
        // The leave check further down reads this same object again without another find, so it
        // relies on later requests updating the stored row in place.
        JsonObject meetup = server.find("meetups", meetupId);
        // The join adds exactly one entry, giving two, and the button label switches from join to
        // invite.
        assertEquals(2, meetup.getAsJsonArray("going_ids").size());
        assertTrue(page.meetup.isGoing());
        assertEquals(page.getString(R.string.invite_caps), card.btnMainAction.getText().toString());

        // Sending stores the message on the server, adds one row to the adapter and empties the
        // input, which is checked by the three assertions after settle().
        page.commentEditText.setText("Hello all");
        page.sendButton.performClick();
        settle();
        assertEquals("Hello all", server.table("meetup_comments").get(0).get("message").getAsString());
        assertEquals(1, page.commentsAdapter.getCount());
        assertEquals("", page.commentEditText.getText().toString());

        // The confirm dialog is opened directly rather than from the card, and
        // ShadowDialog.getLatestDialog then returns it.
        page.showConfirmDialog(false);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_dialog_positive).performClick();
        settle();
        // The positive button removes the guest again, so the count goes from two back to one, a
        // leave toast is shown and the page finishes.
        assertEquals(1, meetup.getAsJsonArray("going_ids").size());
        assertEquals(page.getString(R.string.toast_leave_meetup), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void reminderOpensTheMeetup() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        JsonObject host = people.user("Asha", "female");
        String meetupId = people.meetup(host, 5, false);
        Context context = RuntimeEnvironment.getApplication();
        // The meetup model is built from the server's own GET response, so the notification uses
        // the same fields the app would receive.
        MeetupsItem meetup = MeetupsItem.initilize(people.call("GET", "meetups/" + meetupId).getAsJsonArray("meetups").get(0));

        MeetupDetailsActivity.showMeetupNotification(context, meetup, "MEETUP_REMINDER", false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The Intent is read from the content PendingIntent of the notification posted under id 3.
        Intent opened = shadowOf(shadowOf(manager).getNotification(3).contentIntent).getSavedIntent();
        assertEquals(MeetupDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(meetupId, opened.getStringExtra("meetupId"));
        // The opened page gets the meetup id and a flag telling it that it was launched from a
        // notification.
        assertTrue(opened.getBooleanExtra("launched_from_notification", false));
        assertFalse(context.getString(R.string.default_shake_no_users_attending).isEmpty());
    }
}
