/*
 * Builds the meetup form three ways: with an activity passed in the intent, from text shared by
 * another app, and from a share that carries no text. Each test first signs in a member and sets a
 * post character limit. The details are then typed or taken from EXTRA_TEXT, and the primary
 * button submits the form. The result is read from the server's meetups table and the next started
 * intent. For shares, AppConfig.activities is emptied first and the activity is chosen through the
 * bottom sheet picker.
 */
package com.fenroza.app.features.meetups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;
import com.fenroza.testing.MeetupFixtures;
import com.fenroza.testing.ServerTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.meetups.model.MeetupActivity;
import app.prefs.AppConfig;
import app.prefs.UserPrefs;

/** A member plans an activity; its page opens with the "created" note. */
public class CreateMeetupActivityTest extends ServerTest {

    @Test
    public void createsTheMeetup() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        people.signIn(people.user("Asha", "female"));
        UserPrefs.editor.putInt("character_limit_post", 300).commit();
        // The activity is built from JSON with only an id and a name and passed as the selected
        // activity, so this test never opens the picker.
        MeetupActivity football = new Gson().fromJson("{\"id\":7,\"name\":\"Play football\"}", MeetupActivity.class);

        CreateMeetupActivity form = Robolectric.buildActivity(CreateMeetupActivity.class,
                new Intent().putExtra("ARG_SELECTED_ACTIVITY", football)).setup().get();
        form.detailsEditText.setText("Five a side at the park");
        form.primaryButton.performClick();
        settle();

        JsonObject meetup = server.table("meetups").get(0);
        assertEquals("Five a side at the park", meetup.get("text").getAsString());
        // Nothing is typed for participants, yet the stored meetup carries a maximum of 5.
        assertEquals(5, meetup.get("max_participants").getAsInt());
        Intent page = shadowOf(form).getNextStartedActivity();
        // The page opened next is named by the new row's id and must also carry a byte extra y of
        // 101.
        assertEquals(meetup.get("id").getAsString(), page.getStringExtra("meetupId"));
        assertEquals((byte) 101, page.getByteExtra("y", (byte) 0));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aTextSharedFromAnotherAppBecomesTheMeetupsDetails() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        people.signIn(people.user("Asha", "female"));
        UserPrefs.editor.putInt("character_limit_post", 300).commit();
        AppConfig.activities = new ArrayList<>(); // a share starts the app without the main screen, which loads them
        android.content.pm.PackageManager packages = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager();
        // The manifest must not offer the form for shared video, so only a text share like the one
        // below reaches it.
        assertFalse(packages.queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("video/mp4"), 0).stream()
                .anyMatch(target -> target.activityInfo.name.equals(CreateMeetupActivity.class.getName())));

        CreateMeetupActivity form = Robolectric.buildActivity(CreateMeetupActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Cricket on Sunday morning")).setup().get();
        // Tapping the activity container opens the bottom sheet picker; the test then calls its
        // callback with the first activity, as a tap would.
        form.findViewById(R.id.activity_container).performClick();
        settle();
        BottomSheetActivityPicker picker = form.findViewById(R.id.activities_popup_root);
        picker.activityCallback.onActivitySelected(picker.adapter.activities.get(0));
        form.primaryButton.performClick();
        settle();

        // The last meetups row is read, so earlier meetups do not matter.
        JsonObject meetup = server.table("meetups").get(server.table("meetups").size() - 1);
        assertEquals("Cricket on Sunday morning", meetup.get("text").getAsString());
        // The chosen activity is stored by name under post_activity.
        assertEquals(picker.adapter.activities.get(0).getName(), meetup.getAsJsonObject("post_activity").get("name").getAsString());
    }

    @Test
    public void aTextShareWithoutTextOpensAnEmptyForm() throws Exception {
        MeetupFixtures people = new MeetupFixtures(server);
        people.signIn(people.user("Asha", "female"));
        UserPrefs.editor.putInt("character_limit_post", 300).commit();
        AppConfig.activities = new ArrayList<>();

        CreateMeetupActivity form = Robolectric.buildActivity(CreateMeetupActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain")).setup().get();
        settle();

        assertEquals("", form.detailsEditText.getText().toString());
        assertFalse(form.isFinishing());
    }
}
