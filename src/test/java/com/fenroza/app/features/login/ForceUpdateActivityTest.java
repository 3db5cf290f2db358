/*
 * Checks that the force update screen takes its title and store link from the server's
 * force_update config, that the update button opens that link with a view intent, and that back
 * leaves the screen open, so the update cannot be skipped.
 */
package com.fenroza.app.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenroza.stubs.routes.EntryRoutes;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ForceUpdateActivityTest extends ServerTest {

    @Test
    public void showsTheServersUpdateAndOpensItsStorePageAndBackStays() throws Exception {
        // The config already holds a force_update object, and the test edits its fields in place
        // instead of adding a new one.
        JsonObject update = EntryRoutes.config(server).getAsJsonObject("force_update");
        update.addProperty("title", "Time to update");
        update.addProperty("play_store_url", "https://play.google.com/store/apps/details?id=org.northwind.app");
        ForceUpdateActivity activity = Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
        settle();
        assertEquals("Time to update", activity.title.getText().toString());

        activity.updateNow.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=org.northwind.app", store.getDataString());

        // Back is pressed directly, and the screen must still not be finishing afterwards.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
