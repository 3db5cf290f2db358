/*
 * Checks the admin status fragment's daily figures. One admin who signed up now and two posts
 * stamped now give seven stat rows. The first row reports two posts by one distinct writer and the
 * last reports one signup. Timestamps use the current instant so every seeded row falls on today.
 */
package com.fenroza.app.features.admincontrol.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Instant;

/** Today's stats are counted from the server's posts and users, one row per stat. */
public class AdminStatusFragmentTest extends ServerTest {

    @Test
    public void showsTodaysCounts() throws Exception {
        // Instant.toString gives an ISO-8601 UTC time, the same form the other seeds use for
        // timestamps.
        String now = Instant.now().toString();
        server.table("users").add(JsonParser.parseString("{id:'51',first_name:'Ola',is_admin:true,created_at:'" + now + "'}").getAsJsonObject());
        // Only s1 carries a like, and the figures that depend on likes are not asserted here.
        server.table("posts").add(JsonParser.parseString("{id:'s1',created_by:{id:'51'},timestamp:'" + now + "',liked_by:['51']}").getAsJsonObject());
        server.table("posts").add(JsonParser.parseString("{id:'s2',created_by:{id:'51'},timestamp:'" + now + "'}").getAsJsonObject());
        UserPrefs.editor.putString("id", "51").commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdminStatusFragment fragment = new AdminStatusFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertEquals(7, fragment.statusContainer.getChildCount());
        TextView posts = fragment.statusContainer.getChildAt(0).findViewById(R.id.status_line_one);
        assertEquals("2", posts.getText().toString());
        TextView postWriters = fragment.statusContainer.getChildAt(0).findViewById(R.id.status_line_two);
        // Both posts share creator 51, so the writer count is 1, shown with a users suffix.
        assertEquals("1 users", postWriters.getText().toString());
        // Child 6 is the seventh and last row, which counts users created today.
        TextView signups = fragment.statusContainer.getChildAt(6).findViewById(R.id.status_line_one);
        assertEquals("1", signups.getText().toString());
    }
}
