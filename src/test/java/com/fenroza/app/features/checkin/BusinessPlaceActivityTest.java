/*
 * Runs the business place screen against seeded users and places tables, with the signed-in id
 * stored in UserPrefs before launch. The first test follows a full visit. The place name loads,
 * check-in sets a local flag, a posted message reaches place_conversations and the feed, and a
 * confirmed checkout empties checked_in_ids and finishes the screen. The second test opens, as a
 * first visit, a place id that is not in the places table. There, back asks to check out and the
 * failure is shown as a toast.
 */
package com.fenroza.app.features.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.prefs.UserPrefs;

/**
 * A business place: the user checks in, writes in the place's conversation and checks out
 * (confirmed), and the screen closes.
 */
public class BusinessPlaceActivityTest extends ServerTest {

    @Test
    public void checkInWriteAndCheckOut() throws Exception {
        String me = server.newId(), placeId = server.newId();
        JsonObject user = new JsonObject();
        user.addProperty("id", me);
        user.addProperty("first_name", "Asha");
        server.table("users").add(user);
        JsonObject place = new JsonObject();
        place.addProperty("id", placeId);
        place.addProperty("name", "Third Wave Coffee");
        place.addProperty("type", "BUSINESS_PLACE");
        // checked_in_ids starts empty. place is the row the server keeps, so the final assert
        // reads the checkout's effect on it directly.
        place.add("checked_in_ids", new JsonArray());
        server.table("places").add(place);
        UserPrefs.editor.putString("id", me).commit();

        BusinessPlaceActivity activity = Robolectric.buildActivity(BusinessPlaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessPlaceActivity.class).putExtra("argPlaceId", placeId)).setup().get();
        settle();
        assertEquals("Third Wave Coffee", activity.placeNameView.getText().toString());

        activity.checkInHeaderView.checkInButton.performClick();
        settle();
        // Check-in is also recorded locally under KEY_IS_CHECKED_IN.
        assertTrue(UserPrefs.prefs.getBoolean("KEY_IS_CHECKED_IN", false));
        activity.conversationInput.setText("Anyone up for chess?");
        activity.sendButton.performClick();
        settle();
        // The feed holds just the new message, and the server stores its body under text.
        assertEquals(1, activity.getFeedAdapter().getCount());
        assertEquals("Anyone up for chess?", server.table("place_conversations").get(0).get("text").getAsString());

        activity.checkoutButton.performClick();
        // Checkout asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
        settle();
        assertEquals(0, place.getAsJsonArray("checked_in_ids").size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingCheckOutBeforePlaceDetailsArrive() throws Exception {
        String me = server.newId();
        JsonObject user = new JsonObject();
        user.addProperty("id", me);
        server.table("users").add(user);
        UserPrefs.editor.putString("id", me).commit();

        BusinessPlaceActivity activity = Robolectric.buildActivity(BusinessPlaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessPlaceActivity.class)
                        .putExtra("argPlaceId", server.newId()).putExtra("firstTime", true)).setup().get();
        settle();
        // place stays null after settling, and that is the state in which the back press is
        // tested.
        assertNull(activity.place);

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
        settle();
        // Confirming checkout with no place loaded shows the checkout_failed toast.
        assertEquals(activity.getString(R.string.checkout_failed), ShadowToast.getTextOfLatestToast());
    }
}
