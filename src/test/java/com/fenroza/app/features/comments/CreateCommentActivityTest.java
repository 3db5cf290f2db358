/*
 * Tests the comment composer, opened with a post's id as referenceId. The first test seeds a user
 * and a post, posts a comment, and checks the new comments row, the post's num_comments and that
 * the screen finishes with RESULT_OK. The second test sets the limit through the community config
 * instead. It runs the launcher so the value reaches the composer, then checks the
 * remaining-character count and the disabled post button.
 */
package com.fenroza.app.features.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.stubs.routes.EntryRoutes;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

public class CreateCommentActivityTest extends ServerTest {

    /** The post's text is shown, the comment typed is posted under it and the screen closes. */
    @Test
    public void postsTheCommentUnderThePost() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("id", "u1");
        user.addProperty("first_name", "Asha");
        user.addProperty("last_name", "Rao");
        server.table("users").add(user);
        JsonObject post = new JsonObject();
        post.addProperty("id", "p1");
        post.addProperty("text", "Best bakery near the lake?");
        post.addProperty("num_comments", 0);
        server.table("posts").add(post);
        // Here the limit of 200 goes straight into UserPrefs, with no launcher run.
        UserPrefs.editor.putString("id", "u1").putInt("character_limit_post_comment", 200).commit();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCommentActivity.class)
                .putExtra("referenceId", "p1");
        CreateCommentActivity activity = Robolectric.buildActivity(CreateCommentActivity.class, intent).setup().get();
        settle();
        // The post's text is fetched by referenceId and shown above the input.
        assertEquals("Best bakery near the lake?",
                ((TextView) activity.findViewById(R.id.activity_post_create_comment_post_text)).getText().toString());

        activity.commentEditText.setText("Try Crumbs, by the gate");
        assertTrue(activity.postButton.isEnabled());
        activity.postButton.performClick();
        settle();

        // The first comments row is the one just posted; it links to the post by post_id and to
        // the author by created_by.
        JsonObject comment = server.table("comments").get(0);
        assertEquals("p1", comment.get("post_id").getAsString());
        assertEquals("Try Crumbs, by the gate", comment.get("text").getAsString());
        assertEquals("u1", comment.get("created_by").getAsString());
        // post is the row the server keeps, so num_comments rising from 0 to 1 shows the server
        // updated it.
        assertEquals(1, post.get("num_comments").getAsInt());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** The limit is the community's setting, which the launcher stores: a longer comment is refused. */
    @Test
    public void refusesACommentOverTheCommunitysLimit() throws Exception {
        // The config route supplies a limit of 12, which the launcher stores.
        EntryRoutes.config(server).addProperty("character_limit_post_comment", 12);
        UserPrefs.editor.putString("id", "u1").commit();
        UserPrefs.setLoggedIn(true);
        // Starting the launcher as a logged-in user is the only step that puts the limit of 12 in
        // place; nothing in this test writes it directly.
        Robolectric.buildActivity(AppLauncherActivity.class).setup();
        settle();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCommentActivity.class)
                .putExtra("referenceId", "p1").putExtra("commentType", 0);
        CreateCommentActivity activity = Robolectric.buildActivity(CreateCommentActivity.class, intent).setup().get();
        activity.commentEditText.setText("Fourteen chars");
        // 'Fourteen chars' is 14 characters, so 12 − 14 shows as -2 and posting is refused.
        assertEquals("-2", activity.characterLimitView.getText().toString());
        assertFalse(activity.postButton.isEnabled());
    }
}
