/*
 * Drives the share screen against the fake server with four seeded users. The signed-in user 601
 * and two others follow each other, while 604 only follows 601. The test opens the screen for post
 * 700, waits for loading and picks one friend from the list. It then presses share and checks the
 * one share row it expects and that the screen closes.
 */
package com.fenroza.app.features.posts.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

public class ShareActivityTest extends ServerTest {

    @Test
    public void sharesThePostWithThePickedFriends() throws Exception {
        Seed.user(server, "601", "Mira");
        Seed.user(server, "602", "Asha");
        Seed.user(server, "603", "Ravi");
        Seed.user(server, "604", "Tom");
        for (String friend : new String[]{"602", "603"}) {
            Seed.follows(server, "601", friend);
            Seed.follows(server, friend, "601");
        }
        // This follow is one-way. The count of 2 below shows that only the two mutual follows are
        // listed.
        Seed.follows(server, "604", "601");
        Seed.post(server, "700", "602", "", "");
        UserPrefs.editor.putString("id", "601").commit();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("KEY_POST_ID", "700");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        settle();
        assertEquals(2, activity.adapter.getItemCount());

        RecyclerView list = activity.recyclerView;
        // Measure and layout give the list a size so its view holders are created; without them
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        // Position 1 holds the friend the checks below expect as the recipient, user 603.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // One pick shows the selection count as "(1)".
        assertEquals("(1)", activity.shareCount.getText().toString());
        activity.shareButton.performClick();
        settle();

        assertEquals(1, server.table("shares").size());
        JsonObject share = server.table("shares").get(0);
        assertEquals("700", share.get("post_id").getAsString());
        assertEquals("603", share.get("to_user_id").getAsString());
        assertTrue(activity.isFinishing());
    }
}
