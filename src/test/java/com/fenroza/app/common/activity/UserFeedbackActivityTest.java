package com.fenroza.app.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.prefs.UserPrefs;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Checks that UserFeedbackActivity sends the typed feedback to the test server with the type taken
 * from its FEEDBACK_INTENT extra, carries the entered email inside debug_info, and finishes once
 * it has sent.
 */
public class UserFeedbackActivityTest extends ServerTest {

    @Test
    public void sendsTheFeedbackWithItsTypeAndCloses() throws Exception {
        UserPrefs.editor.putString("id", "1").commit();
        Intent intent = new Intent().putExtra("FEEDBACK_INTENT", "PAYMENT_ISSUE");
        UserFeedbackActivity screen = Robolectric.buildActivity(UserFeedbackActivity.class, intent).setup().get();

        screen.emailEditText.setText("asha@example.com");
        screen.feedbackEditText.setText("My reward was not paid");
        // With both fields filled the send button is at full alpha.
        assertEquals(1.0f, screen.sendButton.getAlpha(), 0f);
        screen.sendButton.performClick();
        settle();

        // The last row of the feedback table is the one this send created.
        JsonObject feedback = server.table("feedback").get(server.table("feedback").size() - 1);
        assertEquals("My reward was not paid", feedback.get("feedback").getAsString());
        assertEquals("PAYMENT_ISSUE", feedback.get("type").getAsString());
        // The email has no field of its own; it is carried inside debug_info.
        assertTrue(feedback.get("debug_info").getAsString().contains("asha@example.com"));
        assertTrue(screen.isFinishing());
    }
}
