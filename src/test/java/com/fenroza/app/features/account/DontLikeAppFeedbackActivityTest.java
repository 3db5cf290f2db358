/*
 * Checks the dislike-feedback screen. Choosing a reason enables submission, submitting posts one
 * feedback row with the reason text and a DONT_LIKE_APP type, and the form is then swapped for a
 * confirmation view.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import app.prefs.UserPrefs;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DontLikeAppFeedbackActivityTest extends ServerTest {

    @Test
    public void sendsTheChosenReasonAndConfirms() throws Exception {
        UserPrefs.editor.putString("id", "1").commit();
        DontLikeAppFeedbackActivity screen = Robolectric.buildActivity(DontLikeAppFeedbackActivity.class).setup().get();
        assertFalse(screen.submitButton.isEnabled());

        // Tapping the slow-app option is what enables the submit button clicked next.
        screen.appSlowLayout.performClick();
        screen.submitButton.performClick();
        settle();

        // Reads the last row so any feedback rows already in the table do not affect the check.
        JsonObject feedback = server.table("feedback").get(server.table("feedback").size() - 1);
        assertEquals("App is slow.", feedback.get("feedback").getAsString());
        assertEquals("DONT_LIKE_APP", feedback.get("type").getAsString());
        assertEquals(View.VISIBLE, screen.confirmView.getVisibility());
        assertEquals(View.GONE, screen.reportIssueView.getVisibility());
    }
}
