/*
 * Checks that the upload service, given one picked PNG, stores that photo on the test server, then
 * files a report that points to it, and posts a successful UpdateScreenEvent. The test seeds a
 * user and signs them in, writes a small blue PNG into the cache and wraps it in a MediaSelection.
 * It then calls startUpload and runs onHandleWork itself, either with the Intent Robolectric
 * recorded or with one built to carry the same arguments. settle() lets the server's answers
 * arrive before the assertions read the server's uploads and posts tables and the events that
 * onUpdate collected.
 */
package com.fenroza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.post.media.MediaSelection;
import app.prefs.UserPrefs;
import app.view.listeners.events.UpdateScreenEvent;

public class UploadMultiMediaServiceTest extends ServerTest {
    /**
     * Filled by onUpdate only while this test is registered on the default EventBus.
     */
    private final List<UpdateScreenEvent> events = new ArrayList<>();

    @Subscribe
    public void onUpdate(UpdateScreenEvent event) {
        events.add(event);
    }

    /** The picked photo is uploaded, then the report goes for review with it. */
    @Test
    public void uploadsThePhotoThenSubmitsTheReport() throws Exception {
        JsonObject user = new JsonObject();
        user.addProperty("id", "u7");
        user.addProperty("first_name", "Ravi");
        server.table("users").add(user);
        // The stored id matches the seeded user, yet the report below must show "Anonymous" as its
        // author's first name because the anonymous argument is true.
        UserPrefs.editor.putString("id", "u7").commit();
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "flood.png");
        // A 40 by 30 solid blue picture gives the service a real, decodable image file to send.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaSelection selection = new MediaSelection();
        selection.addMediaFromUri(context, Uri.fromFile(photo), "", "flood.png");

        Intent work = new Intent();
        // Registered before the upload starts so no event it posts is missed; the finally block
        // unregisters even if the service throws, so later tests on the default bus do not feed
        // this list.
        EventBus.getDefault().register(this);
        try {
            UploadMultiMediaService.startUpload(context, "", "Street flooded", "Water up to the knees on 5th street",
                    selection.getAllMedia(), "5th street", "2024-03-05T14:30:00", true, 1709649000L);
            // Null when startUpload started no service that Robolectric recorded.
            work = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (work == null) {
                // JobIntentService queues the work on the job scheduler; run it here as the job would.
                work = new Intent(context, UploadMultiMediaService.class)
                        .putExtra(UploadMultiMediaService.ARG_POST_ID, "")
                        .putExtra(UploadMultiMediaService.ARG_HEADLINE, "Street flooded")
                        .putExtra(UploadMultiMediaService.ARG_DESCRIPTION, "Water up to the knees on 5th street")
                        .putExtra(UploadMultiMediaService.ARG_MEDIA_URIS, new Uri[]{Uri.fromFile(photo)})
                        .putExtra(UploadMultiMediaService.ARG_MEDIA_VIDEO, new boolean[]{false})
                        .putExtra(UploadMultiMediaService.ARG_PLACE, "5th street")
                        .putExtra(UploadMultiMediaService.ARG_TIME, "2024-03-05T14:30:00")
                        .putExtra(UploadMultiMediaService.ARG_ANONYMOUS, true)
                        .putExtra(UploadMultiMediaService.ARG_CLIENT_TIME, 1709649000L);
            }
            // Calling onHandleWork directly runs the work synchronously on the test thread instead
            // of waiting for a scheduler.
            UploadMultiMediaService service = Robolectric.buildService(UploadMultiMediaService.class).create().get();
            service.onHandleWork(work);
            // Gives the main looper 60 rounds of 100 ms idle time with short real sleeps, so
            // callbacks driven by the server's answers run before the checks.
            settle();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // Exactly one upload record, for the single photo.
        assertEquals(1, server.table("uploads").size());
        JsonObject report = server.table("posts").get(0);
        assertEquals("CITIZEN_NEWS", report.get("type").getAsString());
        assertEquals("SUBMITTED", report.get("status").getAsString());
        assertEquals("Street flooded", report.get("title").getAsString());
        assertEquals("5th street", report.get("place_of_occurrence").getAsString());
        assertEquals("Anonymous", report.getAsJsonObject("created_by").get("first_name").getAsString());
        String uploadId = server.table("uploads").get(0).get("id").getAsString();
        // The report's first media URL must contain the stored upload's id followed by a dot,
        // which ties the report to that upload.
        assertTrue(report.getAsJsonArray("media").get(0).getAsJsonObject().get("url").getAsString()
                .contains("uploads/" + uploadId + "."));
        // Written this way so that an empty list fails as an assertion, not with an
        // IndexOutOfBoundsException from get(0).
        assertNotNull(events.isEmpty() ? null : events.get(0));
        assertTrue(events.get(0).success);
    }
}
