/*
 * Exercises the chat room screen against a stubbed server that also answers on a socket. The
 * helpers user and group add rows to the users and meetups tables, and room builds an intent
 * naming a meetup by its id. One test joins the room from a second socket client to send and
 * receive messages, then rebuilds the screen to read the stored history. Another test hands the
 * open screen a new intent for a second group. A third points the API at an address where nothing
 * answers, to reach the error page and its retry. The room's socket name is "meetup_" plus the
 * meetup id.
 */
package com.fenroza.app.features.meetups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.meetups.model.ChatMessage;
import app.prefs.UserPrefs;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * A group's chat room: another member's message comes in over the socket, the user's reply
 * reaches that member and stays on the server, and the room shows both when opened again.
 */
public class LiveMeetupActivityTest extends ServerTest {

    /**
     * Adds a users row with only an id and a first name.
     */
    private static void user(String id, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("first_name", name);
        server.table("users").add(user);
    }

    /**
     * Adds a group meetup whose going list holds the single given member, and returns the new
     * meetup id.
     */
    private static String group(String title, String member) {
        JsonObject group = new JsonObject();
        group.addProperty("id", server.newId());
        group.addProperty("is_group", true);
        group.addProperty("title", title);
        JsonArray going = new JsonArray();
        going.add(member);
        group.add("going_ids", going);
        server.table("meetups").add(group);
        return group.get("id").getAsString();
    }

    private static Intent room(String meetupId) {
        return new Intent(RuntimeEnvironment.getApplication(), LiveMeetupActivity.class).putExtra("ARG_MEETUP_ID", meetupId);
    }

    @Test
    public void messagesGoBothWaysThroughTheRoom() throws Exception {
        // The group is built by hand instead of with group(), so it can have a creator and two
        // going members.
        String me = server.newId(), other = server.newId(), groupId = server.newId();
        user(me, "Asha");
        user(other, "Ravi");
        JsonObject group = new JsonObject();
        group.addProperty("id", groupId);
        group.addProperty("is_group", true);
        group.addProperty("title", "Runners");
        group.addProperty("created_by_id", other);
        JsonArray going = new JsonArray();
        going.add(other);
        going.add(me);
        group.add("going_ids", going);
        server.table("meetups").add(group);
        UserPrefs.editor.putString("id", me).putString("first_name", "Asha").commit();
        // Socket events name the room as "meetup_" plus the meetup id; the second client uses this
        // name to join and send.
        String room = "meetup_" + groupId;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMeetupActivity.class).putExtra("ARG_MEETUP_ID", groupId);
        ActivityController<LiveMeetupActivity> controller = Robolectric.buildActivity(LiveMeetupActivity.class, intent).setup();
        LiveMeetupActivity activity = controller.get();
        settle();
        assertEquals("Runners", ((TextView) activity.findViewById(R.id.meetup_title)).getText().toString());

        // A second socket client connects as the other member, and every meetup_message it
        // receives is collected for the check after the reply.
        Socket ravi = IO.socket(server.baseUrl());
        List<Object> received = new CopyOnWriteArrayList<>();
        ravi.on("meetup_message", args -> received.add(args[0]));
        ravi.connect();
        // The client joins the room and waits for settle() before sending into it.
        ravi.emit("join_meetup", new JSONObject().put("room_id", room).put("user_id", other));
        settle();
        ravi.emit("meetup_message", new JSONObject().put("room_id", room).put("from_user_id", other)
                .put("first_name", "Ravi").put("message", "Hi all"));
        settle();
        // The incoming message becomes the first entry in the screen's message adapter.
        assertEquals("Hi all", activity.getMessagesAdapter().messages.get(0).getText());

        activity.chatEditText.setText("Morning run at 6?");
        activity.sendButton.performClick();
        settle();
        ravi.disconnect();
        assertTrue(received.toString().contains("Morning run at 6?"));
        // The server stores two comment rows: the incoming message and the reply.
        assertEquals(2, server.table("meetup_comments").size());
        // The first screen is taken through to destroy before a second one is built from the same
        // intent, and that second screen must load both messages from the server.
        controller.pause().stop().destroy();

        // The list is taken right after setup and checked only after settle(), so the history load
        // fills this same list in place.
        List<ChatMessage> history = Robolectric.buildActivity(LiveMeetupActivity.class, intent).setup().get().getMessagesAdapter().messages;
        settle();
        assertEquals(2, history.size());
        assertEquals("Morning run at 6?", history.get(1).getText());
    }

    /** An open room handed another group's room, as by a notification, shows that group alone. */
    @Test
    public void aNewIntentShowsTheRoomItNames() throws Exception {
        String me = server.newId();
        user(me, "Asha");
        UserPrefs.editor.putString("id", me).putString("first_name", "Asha").commit();
        // The user is going to both groups, so either room can be opened.
        String runners = group("Runners", me), books = group("Book club", me);
        ActivityController<LiveMeetupActivity> controller = Robolectric.buildActivity(LiveMeetupActivity.class, room(runners)).setup();
        LiveMeetupActivity activity = controller.get();
        settle();
        // A message is sent in the first room so it has content that must not carry over to the
        // second.
        activity.chatEditText.setText("Morning run at 6?");
        activity.sendButton.performClick();
        settle();

        // Pause, newIntent and then resume is the lifecycle an open activity goes through when it
        // is handed a new intent.
        controller.pause();
        controller.newIntent(room(books));
        controller.resume();
        settle();
        assertEquals("Book club", ((TextView) activity.findViewById(R.id.meetup_title)).getText().toString());
        assertEquals("meetup_" + books, activity.roomId);
        // After the new intent, roomId and the title name the second group, and the message list
        // starts empty.
        assertEquals(0, activity.getMessagesAdapter().messages.size());
    }

    /** A room the server does not know, or cannot be asked for offline, shows the error page, whose retry loads it. */
    @Test
    public void aRoomThatFailsToLoadOffersARetry() throws Exception {
        String me = server.newId();
        user(me, "Asha");
        UserPrefs.editor.putString("id", me).putString("first_name", "Asha").commit();
        // A fresh id with no meetups row gives a room the server does not know.
        LiveMeetupActivity unknown = Robolectric.buildActivity(LiveMeetupActivity.class, room(server.newId())).setup().get();
        settle();
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.loading_page_error).getVisibility());

        String runners = group("Runners", me);
        System.setProperty("api_base_url", "http://127.0.0.1:9/"); // nothing answers there: the phone is offline
        // ServiceManager.init is called after each change to the property so the API client uses
        // the new base address; the finally restores the server's address even if building the
        // screen throws.
        ServiceManager.init(RuntimeEnvironment.getApplication());
        LiveMeetupActivity offline;
        try {
            offline = Robolectric.buildActivity(LiveMeetupActivity.class, room(runners)).setup().get();
            settle();
        } finally {
            System.setProperty("api_base_url", server.baseUrl());
            ServiceManager.init(RuntimeEnvironment.getApplication());
        }
        // The loading page stays up and its error view is shown.
        assertEquals(View.VISIBLE, offline.loadingPage.getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.loading_page_error).getVisibility());

        // The retry runs after the address is restored, so it loads the group from the server and
        // hides the loading page.
        offline.findViewById(R.id.loading_page_retry).performClick();
        settle();
        assertEquals("Runners", ((TextView) offline.findViewById(R.id.meetup_title)).getText().toString());
        assertNotEquals(View.VISIBLE, offline.loadingPage.getVisibility());
    }
}
