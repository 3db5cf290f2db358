/*
 * Checks the gender step: choosing "other" and pressing next saves "other" on the server, in
 * UserPrefs and on the cached current user, then starts the birthday step.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.AppConfig;
import app.prefs.UserPrefs;

public class CollectGenderActivityTest extends ServerTest {

    @Test
    public void savesTheChosenGenderAndMovesToTheBirthdayStep() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        CollectGenderActivity activity = Robolectric.buildActivity(CollectGenderActivity.class).setup().get();

        // The choice has to be tapped before next is pressed, or there is no gender to save.
        activity.otherLL.performClick();
        activity.lytNext.performClick();
        settle();

        assertEquals("other", user.get("gender").getAsString());
        assertEquals("other", UserPrefs.getGender());
        assertEquals("other", AppConfig.getCurrentUser().gender);
        assertEquals(CollectDobActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
