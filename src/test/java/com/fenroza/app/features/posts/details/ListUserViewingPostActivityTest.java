/*
 * Checks the list of members viewing a post room, built from the test server's `online` table and
 * its socket events. The first test seeds presence rows for two members in post_740 and one in
 * post_999, and only the two in post_740 may be listed. The second opens the screen as two members
 * in post_741 and checks that each sees the other, then a separate socket emits
 * `remove_from_online` for one of them and the other screen's count drops. The third marks a
 * member online over a raw socket, and closing that socket drops the count from 2 to 1.
 */
package com.fenroza.app.features.posts.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.socket.client.IO;
import io.socket.client.Socket;

public class ListUserViewingPostActivityTest extends ServerTest {

    @Test
    public void listsWhoIsInTheRoom() throws Exception {
        Seed.user(server, "641", "Mira");
        Seed.user(server, "642", "Asha");
        Seed.user(server, "643", "Ravi");
        // Each pair is a room id followed by a user id, and the post_999 row must not be counted
        // for room post_740.
        for (String[] presence : new String[][]{{"post_740", "641"}, {"post_740", "642"}, {"post_999", "643"}}) {
            JsonObject online = new JsonObject();
            // `server.newId()` gives each presence row its own id.
            online.addProperty("id", server.newId());
            online.addProperty("room_id", presence[0]);
            online.addProperty("user_id", presence[1]);
            server.table("online").add(online);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListUserViewingPostActivity.class)
                .putExtra("KEY_ARG_ROOM_ID", "post_740").putExtra("KEY_ARG_TYPE", (byte) 11);
        ListUserViewingPostActivity activity = Robolectric.buildActivity(ListUserViewingPostActivity.class, intent).setup().get();
        settle();

        assertEquals("People currently viewing this post", activity.titleView.getText().toString());
        assertEquals("(2)", activity.countView.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void twoMembersViewingOnePostSeeEachOther() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        JsonObject mira = people.user("Mira", "female"), asha = people.user("Asha", "female");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListUserViewingPostActivity.class)
                .putExtra("KEY_ARG_ROOM_ID", "post_741").putExtra("KEY_ARG_TYPE", (byte) 11);
        people.signIn(mira);
        ListUserViewingPostActivity miraScreen = Robolectric.buildActivity(ListUserViewingPostActivity.class, intent).setup().get();
        settle();
        people.signIn(asha);
        // Both activities are built from the same intent and stay alive, so two members are in
        // room post_741 at once.
        ListUserViewingPostActivity ashaScreen = Robolectric.buildActivity(ListUserViewingPostActivity.class, intent).setup().get();
        settle();

        // `onlineUsers` is keyed by user id strings, so each screen is checked for the other
        // member's id.
        assertTrue(miraScreen.onlineUsers.containsKey(asha.get("id").getAsString()));
        assertTrue(ashaScreen.onlineUsers.containsKey(mira.get("id").getAsString()));
        assertEquals("(2)", ashaScreen.countView.getText().toString());

        // A separate socket client sends the leave event, as another device would.
        Socket ashaLeaves = IO.socket(server.baseUrl());
        ashaLeaves.connect();
        ashaLeaves.emit("remove_from_online", new JSONObject().put("room_id", "post_741").put("user_id", asha.get("id").getAsString()));
        settle();
        // The socket is closed only after `settle()`, so the emitted event has been sent before it
        // disconnects.
        ashaLeaves.disconnect();
        assertEquals("(1)", miraScreen.countView.getText().toString());
    }

    @Test
    public void aMemberWhoseAppClosedDropsOut() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        JsonObject mira = people.user("Mira", "female"), asha = people.user("Asha", "female");
        Socket ashaPhone = IO.socket(server.baseUrl());
        ashaPhone.connect();
        // Asha is marked online only over this socket and never opens the screen.
        ashaPhone.emit("add_to_online", new JSONObject().put("room_id", "post_742").put("user_id", asha.get("id").getAsString()));
        settle();
        people.signIn(mira);
        ListUserViewingPostActivity miraScreen = Robolectric.buildActivity(ListUserViewingPostActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ListUserViewingPostActivity.class).putExtra("KEY_ARG_ROOM_ID", "post_742").putExtra("KEY_ARG_TYPE", (byte) 11)).setup().get();
        settle();
        assertEquals("(2)", miraScreen.countView.getText().toString());

        // No remove event is sent here, so the count can drop only because the server handles the
        // disconnect.
        ashaPhone.disconnect();
        settle();
        assertEquals("(1)", miraScreen.countView.getText().toString());
    }
}
