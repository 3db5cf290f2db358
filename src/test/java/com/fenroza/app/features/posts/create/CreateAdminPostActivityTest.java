/*
 * Checks the admin post screen in two flows. In the first, a member marked admin in prefs taps
 * post before choosing a topic and gets a toast, then picks the first topic and posts, and the
 * saved post carries the typed title and text. In the second, the screen opens an existing meetup
 * for editing through `argPostId` and the admin-event flag, and the second topic is picked. The
 * first send is refused while the signed-in user record lacks `is_admin`, and the same button
 * succeeds once that field is set. Each flow ends with the activity finishing.
 */
package com.fenroza.app.features.posts.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An admin picks the Announcement topic, writes title and text and posts to everyone. */
public class CreateAdminPostActivityTest extends ServerTest {

    @Test
    public void asksForATopicThenPostsTheAnnouncement() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        // These prefs are written before the activity is built, so they are already in place when
        // it sets up.
        UserPrefs.editor.putInt("character_limit_post", 300).putBoolean("KEY_IS_ADMIN", true).commit();
        CreateAdminPostActivity activity = Robolectric.buildActivity(CreateAdminPostActivity.class).setup().get();
        settle();

        activity.editTextTitle.setText("Water tank cleaning");
        activity.postEditText.setText("Tanks are cleaned on Sunday, store water");
        activity.headerFragment.postButton.performClick();
        // No `settle()` is needed here because the missing-topic check raises its toast as soon as
        // the button is tapped.
        assertEquals("Pick an interest to post", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) activity.findViewById(R.id.topic_list)).getChildAt(0).performClick();
        activity.editTextTitle.setText("Water tank cleaning");
        activity.postEditText.setText("Tanks are cleaned on Sunday, store water");
        activity.headerFragment.postButton.performClick();
        settle();

        JsonObject post = server.table("posts").get(0);
        assertEquals("Water tank cleaning", post.get("title").getAsString());
        assertEquals("Tanks are cleaned on Sunday, store water", post.get("text").getAsString());
        assertEquals("-1", post.getAsJsonArray("place_visibility").get(0).getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEventEditTheServerRefusedCanBeSentAgain() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        // Ravi creates the meetup and Asha then signs in, so the edit comes from a member other
        // than the creator.
        String id = people.meetup(people.user("Ravi", "male"), 0, true);
        JsonObject asha = people.user("Asha", "female");
        people.signIn(asha);
        UserPrefs.editor.putInt("character_limit_post", 300).putBoolean("KEY_IS_ADMIN", true).commit();
        Intent edit = new Intent().putExtra("argPostId", id).putExtra("ARG_IS_ADMIN_CREATED_EVENT", true);
        CreateAdminPostActivity activity = Robolectric.buildActivity(CreateAdminPostActivity.class, edit).setup().get();
        settle();
        ((ViewGroup) activity.findViewById(R.id.topic_list)).getChildAt(1).performClick();
        settle();
        activity.eventFragment.editTextTitle.setText("Open mic night");

        activity.headerFragment.postButton.performClick();
        settle();
        // After the refusal the screen stays open, so the same post button can be tapped again.
        assertEquals("It could not be sent. Try again", ShadowToast.getTextOfLatestToast());
        // `asha` is the user record the fixtures created, so setting `is_admin` on it changes what
        // the server sees for the retry.
        asha.addProperty("is_admin", true);
        activity.headerFragment.postButton.performClick();
        settle();

        // The meetup is looked up by the id returned at creation, so the edit must update that
        // record rather than add a new one.
        assertEquals("Open mic night", server.find("meetups", id).get("title").getAsString());
        assertTrue(activity.isFinishing());
    }
}
