/*
 * Checks the birthday step. The date is set on the picker, age is hidden with hideTv, and next is
 * pressed; the birthday then has to appear on the server user and in UserPrefs, and the picture
 * step is started.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.prefs.UserPrefs;

public class CollectDobActivityTest extends ServerTest {

    @Test
    public void savesThePickedBirthdayAndAgeVisibility() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        CollectDobActivity activity = Robolectric.buildActivity(CollectDobActivity.class).setup().get();

        // DatePicker months start at 0, so month 4 is May and the saved value reads "1990-5-7",
        // with no zero padding on month or day.
        activity.datePicker.updateDate(1990, 4, 7);
        // Tapping hideTv leads to show_age being saved as false.
        activity.hideTv.performClick();
        activity.lytNext.performClick();
        settle();

        assertEquals("1990-5-7", user.get("birthday").getAsString());
        assertFalse(user.get("show_age").getAsBoolean());
        assertEquals("1990-5-7", UserPrefs.prefs.getString("birthday", ""));
        assertEquals("com.fenroza.app.features.onboarding.GetOnboardingPictureActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
