/*
 * Checks the headquarters step opened in add mode. Typing part of a city lists suggestions, and
 * picking the first then pressing next saves the city name and its place id. In this mode the
 * screen finishes with RESULT_OK rather than starting another step.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

public class CollectHeadQuarterTest extends ServerTest {

    @Test
    public void addsTheHeadquartersCity() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectHeadQuarter.class)
                .putExtra("ARG_VIEW_TYPE", "VIEW_ADD");
        CollectHeadQuarter activity = Robolectric.buildActivity(CollectHeadQuarter.class, intent).setup().get();

        // "pun" is expected to bring up Pune as the first suggestion.
        activity.headquarterEditText.setText("pun");
        settle();
        shadowOf(activity.headquarterSuggestList).performItemClick(0);
        activity.nextAction.performClick();
        settle();

        assertEquals("Pune", user.get("headquarters_place").getAsString());
        // The place id kept in UserPrefs has to match the one the server stored on the user.
        assertEquals(user.get("headquarters_place_id").getAsString(), UserPrefs.prefs.getString("headquarters_place_id", ""));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
