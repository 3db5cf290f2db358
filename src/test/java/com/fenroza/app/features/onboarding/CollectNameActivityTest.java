/*
 * Checks the name step. In the first test, next saves the names, updates the cached current user
 * and starts the gender step. In the second, a first name that is too short keeps next disabled,
 * and even calling submit() directly saves nothing and starts nothing.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.AppConfig;

public class CollectNameActivityTest extends ServerTest {

    @Test
    public void savesTheNameAndMovesToTheGenderStep() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        CollectNameActivity activity = Robolectric.buildActivity(CollectNameActivity.class).setup().get();

        // The digit in "Asha7" does not reach the server; the stored first name is "Asha".
        activity.editFirstName.setText("Asha7");
        activity.editLastName.setText("Rao");
        activity.lytNext.performClick();
        settle();

        assertEquals("Asha", user.get("first_name").getAsString());
        assertEquals("Rao", user.get("last_name").getAsString());
        assertEquals("Asha", AppConfig.getCurrentUser().firstName);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectGenderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusesAFirstNameUnderThreeLetters() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        CollectNameActivity activity = Robolectric.buildActivity(CollectNameActivity.class).setup().get();

        // " Al " has four characters counting the spaces but is still refused, so the spaces don't
        // count toward the three-letter minimum.
        activity.editFirstName.setText(" Al ");
        assertFalse(activity.lytNext.isEnabled());
        // submit() is called directly to get past the disabled button and show that it checks the
        // name itself.
        activity.submit();
        settle();

        assertFalse(user.has("first_name"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
