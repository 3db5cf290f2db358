/*
 * Opens another member's UserProfileActivity while signed in as a second member and checks the
 * follow and connect buttons against the follows and chat_requests tables. open signs in me,
 * passes the other member's id as argUserID and calls settle() before returning, so the profile
 * card is filled before any assertion.
 */
package com.fenroza.app.features.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UserProfileActivityTest extends ServerTest {

    private UserProfileActivity open(JsonObject me, JsonObject other) throws Exception {
        Members.signIn(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("argUserID", other.get("id").getAsString());
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void followsAndAsksToConnect() throws Exception {
        JsonObject ann = Members.add(server, "Ann", "Lee");
        JsonObject sam = Members.add(server, "Sam", "Lee");
        // Ann views Sam's profile with no follow or chat-request row yet, so the connect label
        // shows the connect string.
        UserProfileActivity activity = open(ann, sam);
        assertEquals("Sam Lee", activity.profileCard.nameView.getText().toString());
        assertEquals(activity.getString(com.ff21.community.R.string.connect), activity.connectText.getText().toString());

        // Following writes a follows row with Ann as follower and Sam as followee. It switches the
        // label to the following text and shows 1 as Sam's followers count.
        activity.followCta.performClick();
        settle();
        assertEquals(activity.getString(com.ff21.community.R.string.following_caps), activity.followText.getText().toString());
        // The last row is taken as the one this tap just wrote.
        JsonObject follow = server.table("follows").get(server.table("follows").size() - 1);
        assertEquals(ann.get("id").getAsString(), follow.get("follower_id").getAsString());
        assertEquals(sam.get("id").getAsString(), follow.get("followee_id").getAsString());
        assertEquals("1", activity.profileCard.followersCount.getText().toString());

        // With no request yet, connect sends one: its row has status REQUESTED and to_user_id Sam,
        // and the label changes to cancel_request.
        activity.connectCta.performClick();
        settle();
        assertEquals(activity.getString(com.ff21.community.R.string.cancel_request), activity.connectText.getText().toString());
        JsonObject request = server.table("chat_requests").get(server.table("chat_requests").size() - 1);
        assertEquals("REQUESTED", request.get("status").getAsString());
        assertEquals(sam.get("id").getAsString(), request.get("to_user_id").getAsString());
    }

    @Test
    public void acceptingAReceivedRequestOpensTheChat() throws Exception {
        JsonObject ann = Members.add(server, "Ann", "Lee");
        JsonObject sam = Members.add(server, "Sam", "Lee");
        // A pending request already exists between Sam and Ann, so Ann's view of Sam offers
        // "Accept Request" instead of connect.
        JsonObject received = Members.chatRequest(server, sam, ann, "REQUESTED");
        UserProfileActivity activity = open(ann, sam);
        assertEquals("Accept Request", activity.connectText.getText().toString());

        activity.connectCta.performClick();
        settle();
        // received is the row object returned by chatRequest, read again after the tap, so it
        // shows the server's change to APPROVED.
        assertEquals("APPROVED", received.get("status").getAsString());
        // Accepting then starts ChatActivity with a user_obj extra.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.hasExtra("user_obj"));
    }
}
