/*
 * Exercises the one-to-one chat screen against the test server's tables. message() stores a chat
 * message through the route code, and open() signs a member in, records an approved chat request
 * from the other member and launches the screen for that member's id, settling before it returns.
 * One test checks that opening lists the room in order, marks the incoming message SEEN and sends
 * typed text. The other checks that confirming a block disables input and writes a blocks row.
 */
package com.fenroza.app.features.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenroza.stubs.routes.PeopleRoutes;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppUtils;

public class ChatActivityTest extends ServerTest {

    /**
     * Builds the message from the two members' ids and returns the object that
     * PeopleRoutes.keepMessage hands back. Later asserts read server-set fields such as id and
     * status from that object.
     */
    private static JsonObject message(String room, JsonObject from, JsonObject to, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("room_id", room);
        message.addProperty("from_user_id", from.get("id").getAsString());
        message.addProperty("to_user_id", to.get("id").getAsString());
        message.addProperty("message", text);
        return PeopleRoutes.keepMessage(server, message);
    }

    /**
     * The approved request from other to me is recorded before launch; the intent carries only the
     * other member's id as argUserID.
     */
    private ChatActivity open(JsonObject me, JsonObject other) throws Exception {
        Members.signIn(me);
        Members.chatRequest(server, other, me, "APPROVED");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("argUserID", other.get("id").getAsString());
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void listsTheRoomAndSendsWhatIsTyped() throws Exception {
        JsonObject ann = Members.add(server, "Ann", "Roy");
        JsonObject sam = Members.add(server, "Sam", "Lee");
        Members.signIn(ann);
        // The member is signed in before getRoomId, which is given only the other member's id.
        String room = AppUtils.getRoomId(sam.get("id").getAsString());
        JsonObject hi = message(room, sam, ann, "Hi Ann");
        JsonObject reply = message(room, ann, sam, "Hey Sam");

        ChatActivity activity = open(ann, sam);

        assertEquals("Sam Lee", activity.userNameView.getText().toString());
        // Both seeded messages load in the order they were stored: the incoming one first, the
        // reply second.
        assertEquals(2, activity.getChatAdapter().messages.size());
        assertEquals("Hi Ann", activity.getChatAdapter().messages.get(0).getText());
        assertEquals(reply.get("id").getAsString(), activity.getChatAdapter().messages.get(1).getId());
        // Opening the chat marked Sam's message as read on the server.
        assertEquals("SEEN", hi.get("status").getAsString());

        activity.messageInput.setText("See you at six");
        activity.sendButton.performClick();
        assertEquals(3, activity.getChatAdapter().messages.size());
        assertEquals("See you at six", activity.getChatAdapter().messages.get(2).getText());
        // Sending appends the message locally at index 2 and empties the input field.
        assertEquals("", activity.messageInput.getText().toString());
    }

    @Test
    public void blockingLocksTheInput() throws Exception {
        JsonObject ann = Members.add(server, "Ann", "Roy");
        JsonObject sam = Members.add(server, "Sam", "Lee");
        ChatActivity activity = open(ann, sam);
        assertTrue(activity.messageInput.isEnabled());

        activity.blockUserButton.performClick();
        // Blocking asks for confirmation first; the positive button of the latest dialog carries
        // it out.
        ShadowDialog.getLatestDialog().findViewById(com.ff21.community.R.id.confirm_dialog_positive).performClick();
        settle();

        // blockedUserId is expected to hold the signed-in member's id, the one who blocked.
        assertEquals(ann.get("id").getAsString(), activity.blockedUserId);
        assertFalse(activity.messageInput.isEnabled());
        assertFalse(activity.sendButton.isEnabled());
        // The last row of the blocks table is read, and its blocked_by holds the signed-in
        // member's id.
        JsonObject block = server.table("blocks").get(server.table("blocks").size() - 1);
        assertEquals(ann.get("id").getAsString(), block.get("blocked_by").getAsString());
    }
}
