/*
 * Opens the onboarding interest picker for a signed-in user whose server row already ranks one
 * interest, then picks or unpicks items in the grid and in the strip of selected ones. open()
 * keeps the same user row in the user field, so after the next button the test reads the saved
 * ranked list straight from it. The grid marks, the selected adapter's count and the saved list
 * are expected to agree. A new pick is appended with the next rank; with nothing picked, the old
 * list stays and no next screen starts.
 */
package com.fenroza.app.features.login.interestselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppConfig;
import app.prefs.UserPrefs;

public class PreferenceSelectionActivityTest extends ServerTest {
    /**
     * The signed-in user's server row, kept so tests can read what the next button saved into it.
     */
    private JsonObject user;

    /** Signs in a user who has picked Music and opens the onboarding picker. */
    private PreferenceSelectionActivity open() throws Exception {
        user = new JsonObject();
        user.addProperty("id", server.newId());
        user.add("people_to_meet", JsonParser.parseString("[{\"id\":4,\"name\":\"Music\",\"rank\":1}]"));
        server.table("users").add(user);
        // Only the id is stored in prefs; the picker loads the rest of the user from the server.
        UserPrefs.editor.putString("id", user.get("id").getAsString()).commit();
        Intent intent = PreferenceSelectionActivity.createIntent(RuntimeEnvironment.getApplication(), 894);
        PreferenceSelectionActivity activity = Robolectric.buildActivity(PreferenceSelectionActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Finds a grid index by name, so the tests do not depend on the order the server returns
     * interests in; an absent name fails with that name.
     */
    private static int position(PreferenceSelectionActivity activity, String name) {
        for (int i = 0; i < activity.allInterests.size(); i++) {
            if (activity.allInterests.get(i).getName().equals(name)) return i;
        }
        throw new AssertionError(name);
    }

    @Test
    public void addsAPickToTheRankedOnesAndSavesThem() throws Exception {
        PreferenceSelectionActivity activity = open();
        // The one interest in the user's row is preselected and marked as following in the grid.
        assertEquals(1, activity.selectedInterestAdapter.selectedCount);
        assertTrue(activity.allInterests.get(position(activity, "Music")).isFollowing());

        activity.interestRecycler.findViewHolderForAdapterPosition(position(activity, "Travel")).itemView.performClick();
        assertEquals(2, activity.selectedInterestAdapter.selectedCount);
        activity.lytNextButton.performClick();
        settle();

        JsonArray picks = user.getAsJsonArray("people_to_meet");
        assertEquals("Music", picks.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Travel", picks.get(1).getAsJsonObject().get("name").getAsString());
        // Travel is appended after Music with rank 2, one past the existing rank 1.
        assertEquals(2, picks.get(1).getAsJsonObject().get("rank").getAsInt());
        assertTrue(user.get("is_logged_in").getAsBoolean());
        // The saved picks are also held in AppConfig.matchActivities, which has two entries for
        // the two picks.
        assertEquals(2, AppConfig.matchActivities.size());
        assertEquals("com.fenroza.app.features.onboarding.ContactSyncActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpickingFromTheStripFreesTheGridAndNeedsOnePick() throws Exception {
        PreferenceSelectionActivity activity = open();

        // Position 0 of the strip is the only pick, Music; clicking it removes the pick and clears
        // its mark in the grid.
        activity.selectedInterestList.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, activity.selectedInterestAdapter.selectedCount);
        assertFalse(activity.allInterests.get(position(activity, "Music")).isFollowing());
        activity.lytNextButton.performClick();
        settle();

        // With no pick, next saves nothing: the server row still holds the one earlier pick and no
        // screen is started.
        assertEquals(1, user.getAsJsonArray("people_to_meet").size());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
