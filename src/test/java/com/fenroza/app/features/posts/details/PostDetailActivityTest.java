/*
 * Works the general post detail screen against a discussion post by member 11 that already has 12
 * comments, with member 10 signed in. `record()` parses JSON, gives the record a new server id and
 * adds it to a table. `commentsOnServer()` counts the comments whose `post_id` matches the shared
 * `post`. The tests check that the screen loads 10 comments ending with c12, that comments can be
 * posted, deleted and edited, that a reply gets a mention, that like and save work, and that an
 * admin can hide the post from the options menu. Comment counts are checked on the server and in
 * `commentsAdapter`, which hold different totals.
 */
package com.fenroza.app.features.posts.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.testing.ServerTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.comments.ui.CommentView;
import app.prefs.UserPrefs;

public class PostDetailActivityTest extends ServerTest {

    /**
     * `post` is set in `signInWithAPost` before each test and read by the helpers and the tests.
     */
    private JsonObject post;

    private JsonObject record(String table, String json) {
        JsonObject record = JsonParser.parseString(json).getAsJsonObject();
        record.addProperty("id", server.newId());
        server.table(table).add(record);
        return record;
    }

    private long commentsOnServer() {
        // Ids are compared as strings, and every comment needs a `post_id`, since `getAsString` on
        // a missing field fails.
        return server.table("comments").stream().filter(c -> c.get("post_id").getAsString().equals(post.get("id").getAsString())).count();
    }

    @Before
    public void signInWithAPost() {
        server.table("users").add(JsonParser.parseString("{\"id\":\"10\",\"first_name\":\"Asha\",\"last_name\":\"Rao\"}").getAsJsonObject());
        server.table("users").add(JsonParser.parseString("{\"id\":\"11\",\"first_name\":\"Ravi\",\"last_name\":\"K\"}").getAsJsonObject());
        UserPrefs.editor.putString("id", "10").commit();
        post = record("posts", "{\"type\":\"DISCUSS\",\"text\":\"Street fair on Sunday?\",\"created_by\":\"11\",\"timestamp\":\"2024-03-01T10:00:00Z\"}");
        // Twelve comments, c1 to c12, are more than the 10 the screen first loads, which leaves
        // two on the server only.
        for (int i = 1; i <= 12; i++) {
            JsonObject comment = record("comments", "{\"text\":\"c" + i + "\",\"urlized_text\":\"c" + i + "\",\"created_by\":\"11\",\"image\":\"\",\"timestamp\":\"2024-03-01T11:00:00Z\"}");
            // `post_id` is added after `record()` has stored the comment, which works because the
            // table holds this same object.
            comment.addProperty("post_id", post.get("id").getAsString());
        }
    }

    private PostDetailActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("argPostId", post.get("id").getAsString());
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void showsTheNewestPageAndPostsAComment() throws Exception {
        PostDetailActivity activity = open();
        // The adapter holds 10 of the 12 server comments, and index 9, the last loaded row, is
        // c12.
        assertEquals(10, activity.commentsAdapter.getCommentCount());
        assertEquals("c12", activity.commentsAdapter.getComment(9).get("text").getAsString());

        activity.commentEditText.setText("Count me in");
        activity.sendButton.performClick();
        settle();

        // Sending adds one comment on the server, 12 to 13, and one in the adapter, 10 to 11, with
        // the new one at index 10 and the input cleared.
        assertEquals(13, commentsOnServer());
        assertEquals(11, activity.commentsAdapter.getCommentCount());
        assertEquals("Count me in", activity.commentsAdapter.getComment(10).get("text").getAsString());
        assertEquals("", activity.commentEditText.getText().toString());
    }

    @Test
    public void likesSavesAndDeletesOwnComment() throws Exception {
        PostDetailActivity activity = open();
        // The like tap goes through the media presenter's card and the save tap through the save
        // icon, and one `settle()` covers both.
        activity.mediaPresenter.findCardView(R.id.like_click_view).performClick();
        activity.saveIcon.performClick();
        settle();
        assertTrue(post.getAsJsonArray("liked_by").contains(JsonParser.parseString("\"10\"")));
        assertTrue(post.getAsJsonArray("saved_by").contains(JsonParser.parseString("\"10\"")));
        assertEquals("1", activity.likeCountView.getText().toString());

        activity.commentEditText.setText("Typo here");
        activity.sendButton.performClick();
        settle();
        JsonObject mine = activity.commentsAdapter.getComment(10);
        // The delete dialog is opened directly with the new comment's id and its adapter position
        // 10, and btnYes confirms it.
        CommentView.showDeleteDialog(activity, mine.get("id").getAsString(), 10, "DELETE", activity.commentsAdapter.listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        settle();

        // Deleting brings the counts back to 12 on the server and 10 in the adapter.
        assertEquals(12, commentsOnServer());
        assertEquals(10, activity.commentsAdapter.getCommentCount());
        assertFalse(activity.postData.get("num_comments").getAsInt() == 13);
    }

    @Test
    public void repliesWithAMentionThenEditsTheReply() throws Exception {
        PostDetailActivity activity = open();
        JsonObject ravisComment = activity.commentsAdapter.getComment(9);
        // The comment's `created_by` is turned into a User with Gson, and the reply call puts
        // Ravi's name in the input so that `append` gives "Ravi see you there".
        activity.commentsAdapter.listener.onReplyClicked(new Gson().fromJson(ravisComment.get("created_by"), User.class));
        activity.commentEditText.append("see you there");
        activity.sendButton.performClick();
        settle();
        JsonObject reply = server.table("comments").get(server.table("comments").size() - 1);
        assertEquals("Ravi see you there", reply.get("text").getAsString());
        // The mention carries Ravi's id, 11.
        assertEquals("11", reply.getAsJsonArray("user_mentions").get(0).getAsJsonObject().get("id").getAsString());

        // `onEditComment` loads the reply's new text and position 10 into the input, so the next
        // send changes that reply instead of adding a comment.
        activity.commentsAdapter.listener.onEditComment(post.get("id").getAsString(), reply.get("id").getAsString(), "Ravi see you at 5", null, 10);
        activity.sendButton.performClick();
        settle();
        assertEquals("Ravi see you at 5", reply.get("text").getAsString());
        assertEquals("Ravi see you at 5", activity.commentsAdapter.getComment(10).get("text").getAsString());
    }

    /** An admin's post menu hides the post on the server. */
    @Test
    public void adminHidesPostFromMenu() throws Exception {
        // Admin is set on both the server record and the prefs before the screen opens, and the
        // menu must then show `hide_post`.
        server.find("users", "10").addProperty("is_admin", true);
        UserPrefs.editor.putBoolean("KEY_IS_ADMIN", true).commit();
        PostDetailActivity activity = open();
        android.view.MenuItem hide = activity.optionsMenu.getMenu().findItem(R.id.hide_post);
        assertTrue(hide.isVisible());
        // The menu's click listener is called directly through its shadow, passing the hide item.
        org.robolectric.Shadows.shadowOf(activity.optionsMenu).getOnMenuItemClickListener().onMenuItemClick(hide);
        settle();
        assertTrue(server.find("posts", post.get("id").getAsString()).get("hidden").getAsBoolean());
    }
}
