/*
 * Drives the polls screen for another member's topic against the test server. It seeds two users,
 * topic 5, post 40 and a poll by user 2 with two options, signs in as user 1, opens the screen
 * with the topic, user and post ids, then taps an option. The `poll` object is kept after being
 * added to the `polls` table, and the vote check reads `voters` from it, so the test relies on the
 * server writing the vote into that same object. The match footer must stay hidden until the
 * member has answered.
 */
package com.fenroza.app.features.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PollsToImproveMatchActivityTest extends ServerTest {

    @Test
    public void answeringAnotherUsersPollVotesAndShowsTheMatchFooter() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'1',first_name:'Ravi'}").getAsJsonObject());
        server.table("users").add(JsonParser.parseString("{id:'2',first_name:'Asha'}").getAsJsonObject());
        server.table("people_to_meet").add(JsonParser.parseString("{id:'5',name:'Books'}").getAsJsonObject());
        server.table("posts").add(JsonParser.parseString("{id:'40',created_by:'2',text:'Reading club'}").getAsJsonObject());
        JsonObject poll = JsonParser.parseString("{id:'70',question:'Paper or e-book?',topic:'5',created_by:'2',"
                + "options:[{id:1,option:'Paper'},{id:2,option:'E-book'}]}").getAsJsonObject();
        server.table("polls").add(poll);
        // User id "1" makes Ravi the signed-in member, so the poll by user 2 belongs to someone
        // else.
        UserPrefs.editor.putString("id", "1").commit();

        // The extras pick topic 5, author 2 and post 40 from the seeded records, and the title is
        // built from the author's first name, "Asha's polls".
        Intent start = new Intent().putExtra("argTopicID", "5").putExtra("argUserID", "2").putExtra("argPostID", "40");
        PollsToImproveMatchActivity screen = Robolectric.buildActivity(PollsToImproveMatchActivity.class, start).setup().get();
        settle();
        // Measuring and laying out the list in a 1080 by 1920 box makes it create its child views,
        // so `getChildAt(0)` can return the first poll card.
        screen.improveMatchList.measure(0, 0);
        screen.improveMatchList.layout(0, 0, 1080, 1920);

        assertEquals("Asha's polls", ((TextView) screen.findViewById(R.id.improve_match_title)).getText().toString());
        assertEquals(View.GONE, screen.matchFooter.getVisibility());
        View card = screen.improveMatchList.getChildAt(0);
        assertEquals("Paper or e-book?", ((TextView) card.findViewById(R.id.match_poll_question)).getText().toString());

        ((LinearLayout) card.findViewById(R.id.match_poll_options)).getChildAt(1).performClick();
        settle();

        assertEquals("2", poll.getAsJsonObject("voters").get("1").getAsString());
        assertTrue(screen.participated);
        assertEquals(View.VISIBLE, screen.matchFooter.getVisibility());
    }
}
