/*
 * Checks the area step of onboarding. Typing part of an area name shows a single suggestion, and
 * picking it fills the field, saves the area on the server user and in UserPrefs, and starts the
 * tab screen.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.UserPrefs;

public class CollectAreaActivityTest extends ServerTest {

    @Test
    public void aPickedAreaIsSavedAndOnboardingMovesOn() throws Exception {
        // OnboardingUser.signIn returns the stored user object, so the server's updates can be
        // read from it after settle().
        JsonObject user = OnboardingUser.signIn(server);
        CollectAreaActivity activity = Robolectric.buildActivity(CollectAreaActivity.class).setup().get();

        // A lowercase prefix is enough to get exactly one suggestion, "Indiranagar", and the list
        // becomes visible.
        activity.areaEditText.setText("indira");
        settle();
        assertEquals(View.VISIBLE, activity.areaSuggestionList.getVisibility());
        assertEquals(1, activity.suggestionAdapter.getCount());
        shadowOf(activity.areaSuggestionList).performItemClick(0);
        settle();

        assertEquals("Indiranagar", activity.areaEditText.getText().toString());
        assertEquals("Indiranagar", user.get("area").getAsString());
        // The picked area is also kept locally under "area_name".
        assertEquals("Indiranagar", UserPrefs.prefs.getString("area_name", ""));
        assertEquals("com.fenroza.app.features.tabscreen.TabScreenActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
