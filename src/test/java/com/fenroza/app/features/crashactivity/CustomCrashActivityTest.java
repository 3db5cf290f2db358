/*
 * Starts the crash screen with the extras the crash library supplies, a config and a stack trace.
 * It checks that the title names the community stored in UserPrefs and that the error details
 * dialog shows the trace. It also checks that the dialog's neutral button sends the trace to the
 * server as a CRASH_REPORT feedback row.
 */
package com.fenroza.app.features.crashactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.UserPrefs;
import cat.ereza.customactivityoncrash.config.CaocConfig;

public class CustomCrashActivityTest extends ServerTest {

    @Test
    public void showsTheCommunitysApologyAndSendsTheErrorDetails() throws Exception {
        UserPrefs.editor.putString("KEY_COMMUNITY_NAME", "Northwind").commit();
        // What CustomActivityOnCrash puts in the intent of the error activity after a crash.
        Intent crash = new Intent(RuntimeEnvironment.getApplication(), CustomCrashActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", CaocConfig.Builder.create().get())
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE",
                        "java.lang.IllegalStateException: feed went away\n\tat com.fenroza.app.Feed.load(Feed.java:12)");
        CustomCrashActivity activity = Robolectric.buildActivity(CustomCrashActivity.class, crash).setup().get();
        // The community name is read from KEY_COMMUNITY_NAME and placed in the title.
        assertEquals("Oops! Northwind ran into a problem", activity.titleText.getText().toString());

        activity.findViewById(com.ff21.community.R.id.textview_see_error_app).performClick();
        // The see-error link opens an AlertDialog whose message holds the stack trace.
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = details.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("feed went away"));

        // The neutral button sends the report, and settle() runs before the feedback table is
        // read.
        details.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        // The newest feedback row holds the report, with the trace text inside its feedback field.
        JsonObject report = server.table("feedback").get(server.table("feedback").size() - 1);
        assertEquals("CRASH_REPORT", report.get("type").getAsString());
        assertTrue(report.get("feedback").getAsString().contains("feed went away"));
    }
}
