/*
 * Follows a citizen news report from the form to the server. A signed-in member grants photo and
 * camera permissions, opens the picker from the media header, picks a 40 by 30 PNG and fills in
 * the description, place and time. Submitting hands the work to the shadowed `StartJobScheduler`,
 * so nothing is uploaded until `runNext()` runs the job. The test then decodes the uploaded image
 * to check that its size is unchanged, that the report type is CITIZEN_NEWS and that its first
 * media url equals the upload's url. NATIVE graphics mode makes Bitmap encode and decode real
 * pixels.
 */
package com.fenroza.app.features.posts.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;

import com.fenroza.start.StartJobScheduler;
import com.fenroza.testing.Members;
import com.fenroza.testing.PickedPhotos;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A complete report with a picked photo goes to the multi-media upload job on submit, which sends the photo as picked. */
@Config(shadows = StartJobScheduler.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateCitizenNewsActivityTest extends ServerTest {

    @Test
    public void submitWithAPickedPhotoUploadsItWithTheReport() throws Exception {
        Members.signIn(Members.add(server, "Ravi", "Iyer"));
        CreateCitizenNewsActivity activity = Robolectric.buildActivity(CreateCitizenNewsActivity.class).setup().get();
        // Robolectric reports these permissions as granted from now on, before the media header is
        // tapped.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.mediaHeader.rootLayout.performClick();
        PickedPhotos.pick(activity, "flood.png", 40, 30);
        activity.editTextDescription.setText("Water up to the knees on 5th street");
        activity.editTextIncidentPlace.setText("5th street");
        activity.editTextTimeOfOccurrence.setText("5 Mar 2024, 2:30 pm");

        activity.submitButton.performClick();
        settle();
        // After submit settles, `runNext()` runs one scheduled job, and the following `settle()`
        // lets its requests finish before the tables are read.
        StartJobScheduler.runNext();
        settle();

        JsonObject upload = server.table("uploads").get(0);
        Bitmap picture = PickedPhotos.uploaded(upload);
        // Width 40 and height 30 match the values passed to `PickedPhotos.pick`, so the photo was
        // sent at its picked size.
        assertEquals(40, picture.getWidth());
        assertEquals(30, picture.getHeight());
        JsonObject report = server.table("posts").get(0);
        assertEquals("CITIZEN_NEWS", report.get("type").getAsString());
        assertEquals(upload.get("url").getAsString(), report.getAsJsonArray("media").get(0).getAsJsonObject().get("url").getAsString());
    }
}
