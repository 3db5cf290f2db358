/*
 * Adds the polls moderation fragment to a bare activity, lets it load from the in-memory server,
 * and checks that a poll whose question contains a stored moderation keyword is listed. Ignoring
 * it flags the poll as moderation_ignored on the server rather than deleting it, and the list
 * drops to zero items.
 */
package com.fenroza.app.features.admincontrol.contentmoderation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A poll holding a moderation keyword is listed; ignoring it keeps the poll and empties the tab. */
public class PollsModerationFragmentTest extends ServerTest {

    @Test
    public void ignoreHeldPoll() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'81',first_name:'Ravi',is_admin:true}").getAsJsonObject());
        // The keyword appears in the poll question below, which is what puts the poll in the held
        // list.
        server.table("moderation_keywords").add(JsonParser.parseString("{id:'k1',keyword:'lottery'}").getAsJsonObject());
        server.table("polls").add(JsonParser.parseString("{id:'p1',question:'Who won the lottery?',created_by:{id:'81'}}").getAsJsonObject());
        UserPrefs.editor.putString("id", "81").commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PollsModerationFragment fragment = new PollsModerationFragment();
        // commitNow adds the fragment synchronously, so its views exist before settle waits for
        // the load.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertEquals(1, fragment.adapter.getDataItemCount());

        // The container's first child is the row of the one held poll, and its ignore button
        // triggers the server update.
        fragment.container.getChildAt(0).findViewById(R.id.btn_ignore).performClick();
        settle();
        assertTrue(server.find("polls", "p1").get("moderation_ignored").getAsBoolean());
        assertEquals(0, fragment.adapter.getDataItemCount());
    }
}
