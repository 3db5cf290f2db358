/*
 * Checks that the onboarding picture screen holds Next back until a photo is set, then walks the
 * pick, crop and upload steps. With no picture, Next must show the instruction toast and start
 * nothing. After media and camera permission are granted, tapping the picture starts a pick
 * request; its result leads to a crop request, and the crop's result is expected to upload the
 * photo as a JPEG data URI on the user record, after which Next starts another screen.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class GetOnboardingPictureActivityTest extends ServerTest {

    @Test
    public void aPickedAndCroppedPhotoIsUploadedAndOnlyThenLetsNextThrough() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        GetOnboardingPictureActivity activity = Robolectric.buildActivity(GetOnboardingPictureActivity.class).setup().get();
        activity.nextAction.performClick();
        assertEquals(activity.getString(R.string.collect_profile_pic_instruction), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Permissions are granted before the tap so that the tap is expected to start the picker
        // request read on the next lines.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        activity.findViewById(R.id.profile_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(activity.getCacheDir(), "me.png");
        // A real 40 by 40 PNG is written so the screen has a decodable file behind the returned
        // Uri.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent picked = new Intent().setData(Uri.fromFile(photo));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // The test expects the pick result to start the crop screen with request code 73.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(73, crop.requestCode);
        // The crop result reuses the picked Intent, so the same file Uri comes back as the cropped
        // image.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, picked);
        settle();

        // PNG went in and a JPEG data URI is expected out, so the screen re-encodes the image and
        // sends it base64 encoded.
        assertTrue(user.get("profile_picture").getAsString().startsWith("data:image/jpeg;base64,"));
        activity.nextAction.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
