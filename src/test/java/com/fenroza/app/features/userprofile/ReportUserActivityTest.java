/*
 * Opens ReportUserActivity for another member, picks a reason and submits, then reads the last row
 * of the reports table. The reporter comes from Members.signIn, which each test calls before open,
 * so the report's reported_by matches the signed-in member.
 */
package com.fenroza.app.features.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


public class ReportUserActivityTest extends ServerTest {

    /**
     * Only the reported member's id and first name go in the intent; the reporter is taken from
     * the sign-in.
     */
    private ReportUserActivity open(JsonObject reported) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportUserActivity.class)
                .putExtra("argUserID", reported.get("id").getAsString())
                .putExtra("first_name", reported.get("first_name").getAsString());
        return Robolectric.buildActivity(ReportUserActivity.class, intent).setup().get();
    }

    @Test
    public void pickedReasonIsReportedToTheServer() throws Exception {
        JsonObject me = Members.add(server, "Ann", "Roy");
        JsonObject sam = Members.add(server, "Sam", "Lee");
        Members.signIn(me);
        ReportUserActivity activity = open(sam);
        // No reason is picked yet, so submit starts out disabled.
        assertFalse(activity.submitButton.isEnabled());

        // Choosing the fake-account option enables submit; its full sentence is what gets sent as
        // the reason.
        activity.fakeUserLayout.performClick();
        assertTrue(activity.submitButton.isEnabled());
        activity.submitButton.performClick();
        settle();

        assertTrue(activity.isFinishing());
        // The test takes the last row as the report just made.
        JsonObject report = server.table("reports").get(server.table("reports").size() - 1);
        assertEquals(sam.get("id").getAsString(), report.get("user_id").getAsString());
        assertEquals(me.get("id").getAsString(), report.get("reported_by").getAsString());
        assertEquals("This is a fake account.", report.get("reason").getAsString());
        // The thanks toast is compared with the app's string resource, not with a literal.
        assertEquals(activity.getString(com.ff21.community.R.string.report_user_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherReasonNeedsTextAndSendsItWithThePrefix() throws Exception {
        JsonObject me = Members.add(server, "Ann", "Roy");
        JsonObject sam = Members.add(server, "Sam", "Lee");
        Members.signIn(me);
        ReportUserActivity activity = open(sam);

        // The other-issue option shows its text field but keeps submit disabled until text is
        // typed.
        activity.otherIssueLayout.performClick();
        assertEquals(View.VISIBLE, activity.otherIssueEdit.getVisibility());
        assertFalse(activity.submitButton.isEnabled());
        activity.otherIssueEdit.setText("keeps sending spam");
        // Clicked right after setText, so typing is what enables submit.
        activity.submitButton.performClick();
        settle();

        JsonObject report = server.table("reports").get(server.table("reports").size() - 1);
        // The reason is the word "Other", a space, then the typed text: "Other keeps sending
        // spam".
        assertEquals("Other keeps sending spam", report.get("reason").getAsString());
    }
}
