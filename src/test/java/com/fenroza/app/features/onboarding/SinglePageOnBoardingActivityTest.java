/*
 * Fills every section of the single-page onboarding screen, then checks the saved user record and
 * the launch of the home screen. It sets a name and gender and picks one interest chip by its
 * label. It grants photo and location permissions, answers the picture request with a 64 pixel
 * PNG, and simulates a GPS fix through the shadow LocationManager. Done is then expected to save
 * all of these on the user and start TabScreenActivity.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.fenroza.app.custom.widgets.ChipView;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.core.common.ui.onboarding.PermissionRequests;

/**
 * Native graphics mode decodes the real PNG, which lets the drawable's intrinsic width be checked
 * as 64.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePageOnBoardingActivityTest extends ServerTest {

    @Test
    public void fillsTheWholeProfileOnOnePage() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        SinglePageOnBoardingActivity activity = Robolectric.buildActivity(SinglePageOnBoardingActivity.class).setup().get();
        settle();

        activity.userFirstName.setText("Meera");
        activity.genderFemale.performClick();
        ChipView travel = null;
        // Every chip is scanned and the last one labelled Travel wins; if none has that label,
        // travel stays null and the click below throws.
        for (int i = 0; i < activity.activitySuggestions.getChildCount(); i++) {
            ChipView chip = (ChipView) activity.activitySuggestions.getChildAt(i);
            if (chip.getText().toString().equals("Travel")) travel = chip;
        }
        travel.performClick();

        // The member allows photos and the location; the picked photo is shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionRequests.PROFILE_PIC_PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionRequests.LOCATION_PERMISSIONS);
        File photo = File.createTempFile("face", ".png");
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        activity.profilePicture.performClick();
        // The pending pick request's own Intent is answered, so the result is routed to the
        // request that the click started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals(64, activity.profilePicture.getDrawable().getIntrinsicWidth());

        // The phone's GPS answers the page's request with a fix in Bengaluru.
        activity.locationSection.performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.60);
        // simulateLocation hands the fix to the page's location request; the city text is expected
        // to be resolved from these coordinates.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        settle();
        assertEquals("Bengaluru", activity.cityNameTV.getText().toString());

        activity.doneButton.performClick();
        settle();

        assertEquals("Meera", user.get("first_name").getAsString());
        assertEquals("female", user.get("gender").getAsString());
        assertEquals("Bengaluru", user.get("location").getAsString());
        assertTrue(user.get("profile_picture").getAsString().startsWith("data:image/"));
        // people_to_meet holds one object per picked chip, with the chip's label under name.
        JsonArray picks = user.getAsJsonArray("people_to_meet");
        assertEquals(1, picks.size());
        assertEquals("Travel", picks.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("com.fenroza.app.features.tabscreen.TabScreenActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
