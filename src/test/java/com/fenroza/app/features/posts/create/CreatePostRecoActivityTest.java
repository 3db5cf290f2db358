/*
 * Checks that the recommendation screen refuses an empty post without leaving the screen and then
 * posts a written one. The activity is started with ARG_ACTIVITY_ID "12". The first tap must only
 * show the `post_empty_message` toast and keep the screen open. After text is entered, the second
 * tap saves the post, finishes the screen and returns the new post's id in the result intent under
 * `argPostId`.
 */
package com.fenroza.app.features.posts.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An empty recommendation is refused on the screen; a written one is posted and returned. */
public class CreatePostRecoActivityTest extends ServerTest {

    @Test
    public void refusesAnEmptyOneThenPostsTheRecommendation() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        UserPrefs.editor.putInt("character_limit_post", 300).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatePostRecoActivity.class).putExtra("ARG_ACTIVITY_ID", "12");
        CreatePostRecoActivity activity = Robolectric.buildActivity(CreatePostRecoActivity.class, intent).setup().get();
        settle();

        // No `settle()` is needed because the empty check raises its toast as soon as the button
        // is tapped.
        activity.headerFragment.postButton.performClick();
        assertEquals(activity.getString(R.string.post_empty_message), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.postEditText.setText("Try Crumbs bakery for sourdough");
        activity.headerFragment.postButton.performClick();
        settle();

        JsonObject post = server.table("posts").get(0);
        assertEquals("Try Crumbs bakery for sourdough", post.get("text").getAsString());
        assertTrue(activity.isFinishing());
        // The id in the result intent must equal the id the server gave the saved post.
        assertEquals(post.get("id").getAsString(), shadowOf(activity).getResultIntent().getStringExtra("argPostId"));
    }
}
