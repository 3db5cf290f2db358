/*
 * Exercises the feed post card and its complaints variant against the fake server. Setup stores
 * two users and one recommendation post by the second, signs in the first as an admin through
 * UserPrefs and starts a BaseActivity to host the card. Each case fetches the post back through
 * ServiceManager.api, binds it, acts on the card or its menu and calls settle() so server calls
 * complete. It then checks both the card's views and the stored rows. post is the very object
 * placed in the posts table, so assertions read server-side changes straight off it.
 */
package com.fenroza.app.features.feed.cardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;

import app.drawer.BaseActivity;
import app.prefs.AppConfig;
import app.prefs.UserPrefs;

public class FeedPostCardNewTest extends ServerTest {

    private JsonObject post;
    private BaseActivity activity;

    @Before
    public void signInWithAPost() {
        String asha = "{\"id\":\"10\",\"first_name\":\"Asha\",\"last_name\":\"Rao\",\"is_admin\":true}";
        server.table("users").add(JsonParser.parseString(asha).getAsJsonObject());
        server.table("users").add(JsonParser.parseString("{\"id\":\"11\",\"first_name\":\"Ravi\",\"last_name\":\"K\"}").getAsJsonObject());
        // Asha's id, cached JSON and admin flag are committed before AppConfig.getCurrentUser()
        // runs, so the user it reads is Asha with admin rights; Ravi, id 11, authors the post,
        // making Asha an admin who is not its author.
        UserPrefs.editor.putString("id", "10").putString("KEY_LOGGED_USER_JSON", asha).putBoolean("KEY_IS_ADMIN", true).commit();
        AppConfig.getCurrentUser();
        post = JsonParser.parseString("{\"type\":\"RECOMMEND\",\"text\":\"Best bakery?\",\"created_by\":\"11\",\"timestamp\":\"2024-03-01T10:00:00Z\","
                + "\"people_to_meet\":[{\"name\":\"Complaints\",\"unique_id\":\"Complaints\"}],\"sub_interest\":{\"name\":\"Water\"},\"complaint_status\":\"OPEN\"}").getAsJsonObject();
        // The id is taken from the fake server before the row is stored, so feedItem can look the
        // post up by it.
        post.addProperty("id", server.newId());
        server.table("posts").add(post);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** The feed item as the app fetches the post: {"post": post}. */
    private JsonObject feedItem() throws Exception {
        JsonObject item = new JsonObject();
        // execute() makes the call synchronously, so the item is complete when bindPost receives
        // it; the first element of "posts" is the one post asked for.
        item.add("post", ServiceManager.api.getSinglePost(post.get("id").getAsString()).execute().body()
                .getAsJsonObject().getAsJsonArray("posts").get(0));
        return item;
    }

    @Test
    public void likesAndCommentsFromTheCard() throws Exception {
        FeedPostCardNew card = new FeedPostCardNew(activity, 1);
        activity.setContentView(card);
        card.bindPost(feedItem(), false, 0);

        // The like and the comment both go out before a single settle(); afterwards liked_by holds
        // Asha's id "10" as a JSON string and the newest comments row is the one just sent.
        card.likeClickView.performClick();
        // Typing mode is switched on first so the comment box and send icon are active when the
        // text is set and sent.
        card.setCommentTypingMode(true);
        card.commentEditText.setText("Try Crumbs on 5th");
        card.imgSendIcon.performClick();
        settle();

        assertTrue(post.getAsJsonArray("liked_by").contains(JsonParser.parseString("\"10\"")));
        assertEquals("1", card.likeCountTv.getText().toString());
        JsonObject comment = server.table("comments").get(server.table("comments").size() - 1);
        assertEquals("Try Crumbs on 5th", comment.get("text").getAsString());
        assertEquals(post.get("id").getAsString(), comment.get("post_id").getAsString());
        assertEquals("1", card.numberOfComments.getText().toString());
        assertTrue(card.commentTextView.getText().toString().contains("Try Crumbs on 5th"));
    }

    @Test
    public void anAdminClosesAComplaintAndItsCommentsStop() throws Exception {
        FeedComplaintsCard card = new FeedComplaintsCard(activity, 1);
        activity.setContentView(card);
        card.bindPost(feedItem(), false, 0);
        assertEquals("Open", card.complaintStatus.getText().toString());

        // The popup must be shown before performItemClick; item 2, the third entry, sets CLOSED,
        // after which the card blocks new comments and leaves comment mode.
        card.statusPopup.show();
        card.statusPopup.performItemClick(2);
        settle();

        assertEquals("CLOSED", post.get("complaint_status").getAsString());
        assertEquals("Closed", card.complaintStatus.getText().toString());
        assertTrue(card.disableNewComment);
        assertFalse(card.commentModeActive);
    }

    @Test
    public void anAdminPinsThePostForTheChosenTimeAndCanThenRemoveIt() throws Exception {
        FeedPostCardNew card = new FeedPostCardNew(activity, 1);
        activity.setContentView(card);
        card.bindPost(feedItem(), false, 0);

        card.moreMenu.getMenu().performIdentifierAction(R.id.add_top_post, 0);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // toHours truncates: a pin lasting 24 hours from the click, read a moment later, is 23
        // hours and some minutes away, so 23 is expected.
        choice.getListView().performItemClick(null, 1, 1); // 1 day
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(post.get("is_top_post").getAsBoolean());
        long hours = Duration.between(Instant.now(), Instant.parse(post.get("top_until").getAsString())).toHours();
        assertEquals(23, hours);
        // Once pinned, the card shows the pinned banner and its menu offers removal in place of
        // pinning.
        assertEquals(View.VISIBLE, card.pinnedPostLayout.getVisibility());
        assertFalse(card.moreMenu.getMenu().findItem(R.id.add_top_post).isVisible());
        assertTrue(card.moreMenu.getMenu().findItem(R.id.remove_top_post).isVisible());
    }

    @Test
    public void theAuthorDeletesThePostFromTheMenu() throws Exception {
        // The author is switched to Asha before feedItem fetches the post, so the card offers her
        // the delete action.
        post.addProperty("created_by", "10");
        FeedPostCardNew card = new FeedPostCardNew(activity, 1);
        activity.setContentView(card);
        card.bindPost(feedItem(), false, 0);

        card.moreMenu.getMenu().performIdentifierAction(R.id.delete_post, 0);
        // Deleting goes through a confirmation dialog; its yes button starts the server call, and
        // after settle() find returns null for the post's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        settle();

        assertTrue(server.find("posts", post.get("id").getAsString()) == null);
    }
}
