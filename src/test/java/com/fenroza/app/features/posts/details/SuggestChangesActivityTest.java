/*
 * Checks that the suggest-changes screen sends the typed text as a suggestion row and then closes.
 * The row goes from the signed-in user 502 to user 501, who is passed in the intent. The test
 * seeds both users, stores 502 as signed in and opens the screen with the post text and 501. After
 * the send click, settle() waits for the server call.
 */
package com.fenroza.app.features.posts.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

public class SuggestChangesActivityTest extends ServerTest {

    @Test
    public void sendsTheSuggestedTextToThePostsAuthor() throws Exception {
        Seed.user(server, "501", "Asha");
        Seed.user(server, "502", "Ben");
        UserPrefs.editor.putString("id", "502").commit();
        // argUserID names the recipient, and the to_user_id check below shows it is used as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuggestChangesActivity.class)
                .putExtra("postText", "Meet at 6pm").putExtra("argUserID", "501");
        SuggestChangesActivity activity = Robolectric.buildActivity(SuggestChangesActivity.class, intent).setup().get();

        activity.feedbackEditText.setText("Meet at 7pm instead");
        activity.sendButton.performClick();
        settle();

        JsonObject suggestion = server.table("suggestions").get(0);
        assertEquals("Meet at 7pm instead", suggestion.get("text").getAsString());
        // from_user_id comes from the id stored in UserPrefs, not from the intent.
        assertEquals("502", suggestion.get("from_user_id").getAsString());
        assertEquals("501", suggestion.get("to_user_id").getAsString());
        assertTrue(activity.isFinishing());
    }
}
