/*
 * Fills in the login problem report by choosing the other reason with text and then an email.
 * Checks that submit is enabled only once both are given, that the server stores a FB_LOGIN
 * feedback row holding both, and that the form is replaced by the confirmation view.
 */
package com.fenroza.app.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReportIssueActivityTest extends ServerTest {

    @Test
    public void aReasonAndAnEmailSendTheReportAndShowTheConfirmation() throws Exception {
        ReportIssueActivity activity = Robolectric.buildActivity(ReportIssueActivity.class).setup().get();
        activity.otherOption.performClick();
        activity.otherEdit.setText("The code never arrives");
        // With a reason but no email, submit stays disabled; typing the email is what enables it.
        assertFalse(activity.submitLayout.isEnabled());
        activity.emailField.setText("asha@example.com");
        assertTrue(activity.submitLayout.isEnabled());

        activity.submitLayout.performClick();
        settle();

        // The last feedback row is read, so rows already in the table do not affect the check.
        JsonObject report = server.table("feedback").get(server.table("feedback").size() - 1);
        assertEquals("FB_LOGIN", report.get("type").getAsString());
        assertTrue(report.get("feedback").getAsString().contains("asha@example.com"));
        assertTrue(report.get("feedback").getAsString().contains("The code never arrives"));
        assertEquals(View.VISIBLE, activity.confirmView.getVisibility());
        assertEquals(View.GONE, activity.contentView.getVisibility());
    }
}
