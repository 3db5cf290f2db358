/*
 * Covers chat requests from the messages tab. The request header opens the request list with its
 * count. The list loads the pending requests, and accepting one approves it, drops it from the
 * list and opens the chat with its sender. The second test builds the friends tab screen itself.
 * It checks the request card and the people suggestion card, including the suggestion card's link
 * to people discovery.
 */
package com.fenroza.app.features.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.main.core.features.tabs.FriendsTabScreen;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatRequestListActivtyTest extends ServerTest {

    @Test
    public void headerOpensTheRequestsAndAcceptingOneOpensTheChat() throws Exception {
        JsonObject ann = Members.add(server, "Ann", "Lee");
        JsonObject sam = Members.add(server, "Sam", "Lee");
        JsonObject zoe = Members.add(server, "Zoe", "Lee");
        JsonObject fromSam = Members.chatRequest(server, sam, ann, "REQUESTED");
        Members.chatRequest(server, zoe, ann, "REQUESTED");
        Members.signIn(ann);

        // The messages tab shows the header.
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatRequestListHeader header = new ChatRequestListHeader(tab);
        // The count is set by hand rather than loaded, and it is this value that the header
        // forwards as keyRequestCount.
        header.requestsCount = 2;
        header.findViewById(com.ff21.community.R.id.action_show_all).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(ChatRequestListActivty.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("keyRequestCount", 0));

        ChatRequestListActivty activity = Robolectric.buildActivity(ChatRequestListActivty.class, open).setup().get();
        settle();
        // Both REQUESTED rows addressed to the signed-in member are listed, and the title shows
        // their count in brackets.
        assertEquals(2, activity.requests.size());
        assertEquals("Chat requests (2)", activity.titleView.getText().toString());

        // Index 1 holds the request from sam, the earlier of the two, as the approval check on
        // fromSam below confirms.
        activity.accept(activity.requests.get(1).getAsJsonObject());
        settle();
        // fromSam is the row object kept by the server, so its status shows the effect of the
        // accept directly.
        assertEquals("APPROVED", fromSam.get("status").getAsString());
        assertEquals(1, activity.requests.size());
        // After accepting, the list screen starts the chat with the sender, flagged with
        // SHOW_ACCEPT_MESSAGE.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(sam.get("id").getAsString(), chat.getStringExtra("argUserID"));
        assertTrue(chat.getBooleanExtra("SHOW_ACCEPT_MESSAGE", false));
    }

    @Test
    public void theMessagesTabShowsTheRequestsCardAndWithoutFriendsSuggestsPeople() throws Exception {
        JsonObject ann = Members.add(server, "Ann", "Lee");
        Members.chatRequest(server, Members.add(server, "Sam", "Lee"), ann, "REQUESTED");
        // Every member gets a one-entry people_to_meet list; this is what yields the single
        // suggestion checked below.
        for (JsonObject member : server.table("users")) member.add("people_to_meet", JsonParser.parseString("[{id:3}]"));
        Members.signIn(ann);
        AppCompatActivity tab = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FriendsTabScreen friends = new FriendsTabScreen(tab);
        // The tab is set up by hand through ensureSetup, then settled before its cards are read.
        friends.ensureSetup();
        settle();

        assertEquals(View.VISIBLE, friends.requestsHeader.getVisibility());
        assertEquals(1, friends.requestsHeader.requestsCount);
        assertEquals("Chat requests (1)", ((TextView) friends.requestsHeader.findViewById(com.ff21.community.R.id.chat_requests_title)).getText().toString());
        // The request card shows one person, the sender of the single pending request.
        assertEquals(1, friends.requestsHeader.peopleList.getChildCount());
        assertEquals(1, friends.suggestionCard.peopleList.getChildCount());
        assertEquals(View.VISIBLE, friends.suggestionCard.getVisibility());
        // The suggestion card's show-all link starts the people discovery screen.
        friends.suggestionCard.findViewById(com.ff21.community.R.id.action_show_all).performClick();
        assertEquals(DiscoverPeopleActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
