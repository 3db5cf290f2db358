/*
 * Checks the question screen against the stubbed server. An empty question is refused with a toast
 * and the screen stays open; a written one is stored as a QUESTION post and the screen closes. An
 * image that is picked and then removed before sending leaves the post's image empty. Each test
 * signs in a member with the Members helper before building the screen.
 */
package com.fenroza.app.features.meetups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.testing.Members;
import com.fenroza.testing.PickedPhotos;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The server refuses an empty question and the screen stays; a written one is asked. */
public class AskRecomendationActivityTest extends ServerTest {

    @Test
    public void anEmptyQuestionIsNotSentAWrittenOneIs() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        AskRecomendationActivity activity = Robolectric.buildActivity(AskRecomendationActivity.class).setup().get();
        settle();

        activity.findViewById(R.id.activity_create_post_button).performClick();
        settle();
        // The server refuses the empty post, and the screen shows the not-sent string instead of
        // closing.
        assertEquals(activity.getString(R.string.post_not_sent), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.postEditText.setText("Any good plumber near Koramangala?");
        activity.findViewById(R.id.activity_create_post_button).performClick();
        settle();

        // Row 0 holds the written question, so the refused empty attempt added no row.
        JsonObject post = server.table("posts").get(0);
        assertEquals("QUESTION", post.get("type").getAsString());
        assertEquals("Any good plumber near Koramangala?", post.get("text").getAsString());
        assertTrue(activity.isFinishing());
    }

    /** An image taken off while it uploads is not sent with the question. */
    @Test
    public void anImageTakenOffWhileUploadingIsNotSent() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        AskRecomendationActivity activity = Robolectric.buildActivity(AskRecomendationActivity.class).setup().get();
        settle();

        activity.imageUploadButton.performClick();
        PickedPhotos.pick(activity, "tap.png", 40, 30);
        // The remove tap comes before settle(), so it lands while the upload is still under way.
        activity.findViewById(R.id.remove_image).performClick();
        settle();
        // After removal the upload button is shown again.
        assertEquals(View.VISIBLE, activity.imageUploadButton.getVisibility());

        activity.postEditText.setText("Who fixes a leaking tap?");
        activity.findViewById(R.id.activity_create_post_button).performClick();
        settle();
        // The last posts row is read, so rows from earlier posts do not matter.
        JsonObject post = server.table("posts").get(server.table("posts").size() - 1);
        assertEquals("Who fixes a leaking tap?", post.get("text").getAsString());
        // When no image remains, the image field is sent as an empty string rather than left out.
        assertEquals("", post.get("image").getAsString());
    }
}
