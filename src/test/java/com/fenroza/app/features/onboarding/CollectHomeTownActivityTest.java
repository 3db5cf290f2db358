/*
 * Checks the hometown step opened in edit mode. In the first test, picking a suggestion saves the
 * town and the screen finishes with RESULT_OK. In the second, text typed without picking a
 * suggestion leaves the existing hometown unchanged both on the server and in UserPrefs.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import app.prefs.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CollectHomeTownActivityTest extends ServerTest {

    @Test
    public void editingTheHometownReturnsOk() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        // VIEW_EDIT makes the screen return a result and finish instead of moving to a next step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectHomeTownActivity.class)
                .putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
        CollectHomeTownActivity activity = Robolectric.buildActivity(CollectHomeTownActivity.class, intent).setup().get();

        activity.homeTownEditText.setText("mys");
        settle();
        shadowOf(activity.hometownSuggestionList).performItemClick(0);
        activity.nextAction.performClick();
        settle();

        assertEquals("Mysuru", user.get("hometown").getAsString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void typedNameWithoutSuggestionKeepsTheHometown() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        // The user already has "Mysuru" saved both on the server and locally, so the test can see
        // that neither value changes.
        user.addProperty("hometown", "Mysuru");
        UserPrefs.editor.putString("hometown_name", "Mysuru").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectHomeTownActivity.class)
                .putExtra("ARG_VIEW_TYPE", "VIEW_EDIT");
        CollectHomeTownActivity activity = Robolectric.buildActivity(CollectHomeTownActivity.class, intent).setup().get();

        // No suggestion is picked here, so only the typed text is present when next is pressed.
        activity.homeTownEditText.setText("Chennai");
        settle();
        activity.nextAction.performClick();
        settle();

        // The typed "Chennai" is not saved; both copies still read "Mysuru".
        assertEquals("Mysuru", user.get("hometown").getAsString());
        assertEquals("Mysuru", UserPrefs.prefs.getString("hometown_name", null));
    }
}
