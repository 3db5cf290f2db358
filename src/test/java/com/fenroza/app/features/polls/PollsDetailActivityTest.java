/*
 * Opens the poll detail screen for a poll id passed as ARG_POLL_ID and checks its comments. The
 * first test posts a comment through the send action and expects a comments row tied to the poll,
 * one comment in the adapter and an emptied input. The second seeds a comment and delivers an
 * activity result with request code 32. It expects the adapter to still hold exactly that one
 * comment, then removes the row from the comments table.
 */
package com.fenroza.app.features.polls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PollsDetailActivityTest extends ServerTest {

    @Test
    public void showsThePollAndPostsAComment() throws Exception {
        JsonObject me = Members.add(server, "Asha", "Rao");
        // created_by is the signed-in member's id, so the poll belongs to the member viewing it.
        server.table("polls").add(JsonParser.parseString("{id:'60',question:'New gym hours?',created_by:'" + me.get("id").getAsString()
                + "',options:[{id:1,option:'Early'},{id:2,option:'Late'}]}").getAsJsonObject());
        Members.signIn(me);
        Intent start = new Intent().putExtra("ARG_POLL_ID", "60");
        PollsDetailActivity screen = Robolectric.buildActivity(PollsDetailActivity.class, start).setup().visible().get();
        settle();

        // No comments are seeded, so the adapter must start empty before the post.
        assertEquals(0, screen.commentsAdapter.getCommentCount());
        screen.commentInput.setText("Early please");
        screen.findViewById(R.id.comment_action_send).performClick();
        settle();

        // The comments table is expected to be empty before the post, so its first row is the new
        // comment.
        JsonObject comment = server.table("comments").get(0);
        assertEquals("60", comment.get("poll_id").getAsString());
        assertEquals(1, screen.commentsAdapter.getCommentCount());
        // The input is expected to be cleared once the comment has been sent.
        assertEquals("", screen.commentInput.getText().toString());
    }

    @Test
    public void aReloadKeepsShowingThePollsComments() throws Exception {
        JsonObject me = Members.add(server, "Asha", "Rao");
        String id = me.get("id").getAsString();
        server.table("polls").add(JsonParser.parseString("{id:'61',question:'Longer lunch?',created_by:'" + id
                + "',options:[{id:1,option:'Yes'},{id:2,option:'No'}]}").getAsJsonObject());
        // poll_id 61 ties the seeded comment to this poll; both text forms carry the same words
        // and image is empty.
        JsonObject comment = JsonParser.parseString("{id:'71',poll_id:'61',created_by:'" + id
                + "',text:'Yes please',urlized_text:'Yes please',image:'',timestamp:'2026-01-01T09:00:00Z'}").getAsJsonObject();
        server.table("comments").add(comment);
        Members.signIn(me);
        Intent start = new Intent().putExtra("ARG_POLL_ID", "61");
        PollsDetailActivity screen = Robolectric.buildActivity(PollsDetailActivity.class, start).setup().visible().get();
        settle();
        assertEquals(1, screen.commentsAdapter.getCommentCount());

        // Request code 32 with RESULT_OK and a null Intent; the count must stay at 1, neither
        // dropping the comment nor adding it twice.
        screen.onActivityResult(32, Activity.RESULT_OK, null);
        settle();

        assertEquals(1, screen.commentsAdapter.getCommentCount());
        // The seeded comment is taken out of the comments table at the end so later code does not
        // find it there.
        server.table("comments").remove(comment);
    }
}
