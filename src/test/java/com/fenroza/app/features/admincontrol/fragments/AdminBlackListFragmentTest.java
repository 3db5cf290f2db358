/*
 * Lists blacklisted users in the admin blacklist fragment and removes one. The seeded admin is
 * signed in and a second user carries the blacklist fields. After tapping remove, the server row
 * loses is_blacklisted and the adapter empties.
 */
package com.fenroza.app.features.admincontrol.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Blacklisted users are listed; removing one takes them off the server's blacklist. */
public class AdminBlackListFragmentTest extends ServerTest {

    @Test
    public void removeFromBlacklist() throws Exception {
        // The admin row has no blacklist flag, so only the second user should be listed.
        server.table("users").add(JsonParser.parseString("{id:'61',first_name:'Nina',last_name:'Roy',is_admin:true}").getAsJsonObject());
        server.table("users").add(JsonParser.parseString("{id:'62',first_name:'Sam',last_name:'Dey',is_blacklisted:true,"
                + "blacklisted_on:'2026-12-01T10:00:00Z',blacklist_reason:'SPAM',blacklisted_by:{id:'61',first_name:'Nina'}}").getAsJsonObject());
        UserPrefs.editor.putString("id", "61").commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdminBlackListFragment fragment = new AdminBlackListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertEquals(1, fragment.adapter.users.size());

        fragment.blackList.getChildAt(0).findViewById(R.id.remove_from_blacklist).performClick();
        settle();
        // Removal deletes the is_blacklisted field entirely rather than setting it to false.
        assertFalse(server.find("users", "62").has("is_blacklisted"));
        // The adapter's user list is empty once the removal settles.
        assertEquals(0, fragment.adapter.users.size());
    }
}
