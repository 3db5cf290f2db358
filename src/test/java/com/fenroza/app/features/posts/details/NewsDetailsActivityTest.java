/*
 * Opens a news article by id and checks what the detail cards show and what like and save write to
 * the server. `news()` builds a NEWS post by member 10 in the City category with a new id, title
 * and timestamp and adds it to the posts table. `signIn()` runs before each test and makes member
 * 10 the current user. `open()` starts the activity with `argPostId` and settles. The first test
 * places the article between two other news posts by timestamp, so they appear as previous and
 * next, and adds one comment. The second test likes and saves the article, then reads the arrays
 * on the stored post object.
 */
package com.fenroza.app.features.posts.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

public class NewsDetailsActivityTest extends ServerTest {

    private JsonObject news(String title, String time) {
        JsonObject post = JsonParser.parseString("{\"type\":\"NEWS\",\"text\":\"Story of " + title + "\",\"created_by\":\"10\","
                + "\"categories\":[{\"name\":\"City\"}]}").getAsJsonObject();
        // This id is the value `open()` passes as `argPostId`.
        post.addProperty("id", server.newId());
        post.addProperty("title", title);
        post.addProperty("timestamp", time);
        server.table("posts").add(post);
        return post;
    }

    @Before
    public void signIn() {
        server.table("users").add(JsonParser.parseString("{\"id\":\"10\",\"first_name\":\"Asha\",\"last_name\":\"Rao\"}").getAsJsonObject());
        UserPrefs.editor.putString("id", "10").commit();
    }

    private NewsDetailsActivity open(JsonObject post) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("argPostId", post.get("id").getAsString());
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void readsTheArticleWithItsCommentsAndTheNewsAround() throws Exception {
        // These timestamps are one day apart, so "Bridge opens" sits between the other two posts,
        // which become its previous and next.
        news("Market reopens", "2024-01-01T10:00:00Z");
        JsonObject article = news("Bridge opens", "2024-01-02T10:00:00Z");
        news("Rain expected", "2024-01-03T10:00:00Z");
        JsonObject comment = JsonParser.parseString("{\"text\":\"Finally!\",\"urlized_text\":\"Finally!\",\"created_by\":\"10\","
                + "\"timestamp\":\"2024-01-02T11:00:00Z\",\"liked_by\":[]}").getAsJsonObject();
        comment.addProperty("id", server.newId());
        comment.addProperty("post_id", article.get("id").getAsString());
        // The comment is linked to the article only through `post_id`.
        server.table("comments").add(comment);

        NewsDetailsActivity activity = open(article);

        assertEquals("Bridge opens", activity.newsBasicDetailsCard.titleView.getText().toString());
        // A single comment is shown in the singular, "1 comment".
        assertEquals("1 comment", activity.newsCommentsCard.countView.getText().toString());
        assertEquals(1, activity.newsCommentsCard.commentsContainer.getChildCount());
        assertEquals("Previous: Market reopens", activity.newsDetailsNavigationCard.previousView.getText().toString());
        assertEquals("Next: Rain expected", activity.newsDetailsNavigationCard.nextView.getText().toString());
        assertEquals(View.VISIBLE, activity.newsDetailsNavigationCard.getVisibility());
    }

    @Test
    public void likesAndSavesTheArticleOnTheServer() throws Exception {
        JsonObject article = news("Park cleanup", "2024-02-01T10:00:00Z");
        NewsDetailsActivity activity = open(article);

        activity.newsBasicDetailsCard.likeView.performClick();
        // Save is reached through the overflow menu's `save_post` item, and afterwards that menu
        // must show `unsave_post`.
        activity.overflowMenu.getMenu().performIdentifierAction(R.id.save_post, 0);
        settle();

        // `article` is the same object held in the posts table, so the server's writes to
        // `liked_by` and `saved_by` can be read from it here.
        JsonArray likedBy = article.getAsJsonArray("liked_by");
        assertTrue(likedBy.contains(JsonParser.parseString("\"10\"")));
        assertEquals("1 like", activity.newsBasicDetailsCard.likeView.getText().toString());
        assertTrue(article.getAsJsonArray("saved_by").contains(JsonParser.parseString("\"10\"")));
        assertTrue(activity.overflowMenu.getMenu().findItem(R.id.unsave_post).isVisible());
    }
}
