/*
 * Checks that an admin's reported-message list holds the report whose message_id points at a
 * meetup_comments row, and that deleting from the list clears both rows. The admin id is committed
 * to UserPrefs before the fragment is attached. settle() runs after each step, before the adapter
 * and tables are read.
 */
package com.fenroza.app.features.admincontrol.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A reported group chat message is listed; deleting it removes it from the chat. */
public class MessagesModerationFragmentTest extends ServerTest {

    @Test
    public void deleteReportedMessage() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'95',first_name:'Kiran',is_admin:true}").getAsJsonObject());
        server.table("meetup_comments").add(JsonParser.parseString("{id:'m1',message:'rude words',from_user_id:'95',room_id:'r1'}").getAsJsonObject());
        // Only the GROUP_CHAT_MESSAGE type together with message_id 'm1' ties this report to the
        // chat message seeded above.
        server.table("reports").add(JsonParser.parseString("{id:'x1',type:'GROUP_CHAT_MESSAGE',message_id:'m1'}").getAsJsonObject());
        UserPrefs.editor.putString("id", "95").commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessagesModerationFragment fragment = new MessagesModerationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertEquals(1, fragment.adapter.getDataCount());

        // The delete button is found inside the first child of the fragment's container, the row
        // for the single reported message.
        fragment.container.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        settle();
        assertNull(server.find("meetup_comments", "m1"));
        // One delete removes the message and its report, and drops the row from the adapter.
        assertEquals(0, server.table("reports").size());
        assertEquals(0, fragment.adapter.getDataCount());
    }
}
