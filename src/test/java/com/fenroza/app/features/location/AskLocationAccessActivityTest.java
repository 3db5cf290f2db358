/*
 * Steps AskLocationAccessActivity through its gates by calling onRequestPermissionsResult by hand
 * and toggling the shadow LocationManager's GPS provider. After each change it presses the
 * call-to-action container and checks the title, the action text and the next started activity.
 * The states come in order: location required, denied for good, granted with GPS off, and granted
 * with GPS on. The last starts TabScreenActivity with app_start_flag set.
 */
package com.fenroza.app.features.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The user is held until location is allowed and GPS is on, then the main screen opens. */
public class AskLocationAccessActivityTest extends ServerTest {

    @Test
    public void permanentDenialLeadsToSettingsAndGpsGatesTheHome() {
        AskLocationAccessActivity activity = Robolectric.buildActivity(AskLocationAccessActivity.class).setup().get();
        assertEquals(activity.getString(R.string.location_permission_required), activity.tvTitle.getText().toString());

        // Denied with "don't ask again": only the app's settings can grant it.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.go_to_settings), activity.tvCtaActionMessage.getText().toString());
        // Pops whatever the denial may have started, so the next read returns what the click
        // opens.
        shadowOf(activity).getNextStartedActivity();
        activity.lytCtaContainer.performClick();
        // The settings screen is opened for a result with Android's app-details settings action.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());

        // Allowed, but GPS is off: the user stays until it is on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.gps_turned_off), activity.tvTitle.getText().toString());
        // The queue is cleared before the click, so the null that follows shows this click started
        // nothing while GPS is off.
        shadowOf(activity).clearNextStartedActivities();
        activity.lytCtaContainer.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on, the same container click now moves on to the main screen, flagged as an app
        // start.
        activity.lytCtaContainer.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.getComponent().getClassName().endsWith("TabScreenActivity"));
        assertTrue(home.getBooleanExtra("app_start_flag", false));
    }
}
