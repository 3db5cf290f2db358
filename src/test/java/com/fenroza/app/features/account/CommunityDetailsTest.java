/*
 * Drives two onboarding screens that write to the signed-in user's row on the in-memory server.
 * One picks a tower from a popup and saves the flat number with a hide flag. The other picks a
 * branch from an inline list and then moves on to the tab screen. The Before method creates the
 * user row and stores its id in UserPrefs, and the tests read the saved fields back from that same
 * JsonObject.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

/** Apartment tower and flat, community branch: picked from the server's lists and saved there. */
public class CommunityDetailsTest extends ServerTest {
    /**
     * The assertions read this object after saving, so they rely on the server writing updates
     * into the row it was given.
     */
    private JsonObject user;

    @Before
    public void signIn() {
        user = new JsonObject();
        user.addProperty("id", server.newId());
        server.table("users").add(user);
        UserPrefs.editor.putString("id", user.get("id").getAsString()).commit();
    }

    @Test
    public void picksATowerAndSavesTheFlat() throws Exception {
        for (String name : new String[]{"Tower A", "Tower B"}) {
            JsonObject tower = new JsonObject();
            tower.addProperty("name", name);
            server.table("towers").add(tower);
        }
        GetApartmentDetails activity = Robolectric.buildActivity(GetApartmentDetails.class).setup().get();
        settle();
        // The next button starts disabled because no tower or flat has been chosen yet.
        assertTrue(!activity.nextActionButton.isEnabled());

        activity.towerLayout.performClick();
        settle();
        assertTrue(activity.towerPopup.isShowing());
        // The popup's list is not laid out in the test, so the row at index 1, Tower B, is built
        // directly from the adapter with a throwaway parent and clicked.
        View row = activity.towerPopup.getListView().getAdapter().getView(1, null, new FrameLayout(activity));
        row.performClick();
        activity.flatNumberInput.setText("304");
        activity.hideFlatDetailsCheckBox.setChecked(true);
        activity.nextActionButton.performClick();
        settle();

        // Tower B was added second, which shows the popup lists towers in table order.
        assertEquals("Tower B", user.get("apartment_tower").getAsString());
        assertEquals("304", user.get("apartment_flat_number").getAsString());
        assertTrue(user.get("hide_apartment_flat_details").getAsBoolean());
    }

    @Test
    public void picksABranchFromTheList() throws Exception {
        JsonObject branch = new JsonObject();
        branch.addProperty("name", "Indiranagar");
        server.table("branches").add(branch);
        GetCommunityBranch activity = Robolectric.buildActivity(GetCommunityBranch.class).setup().get();
        settle();

        activity.branchInput.performClick();
        assertEquals(View.VISIBLE, activity.branchList.getVisibility());
        // Passing a null view fires the list's item listener for position 0, the only branch,
        // without the row being laid out.
        activity.branchList.performItemClick(null, 0, 0);
        assertEquals("Indiranagar", activity.branchInput.getText().toString());
        activity.nextActionButton.performClick();
        settle();

        assertEquals("Indiranagar", user.get("community_branch").getAsString());
        // Only the class-name suffix of the next screen is checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("TabScreenActivity"));
    }
}
