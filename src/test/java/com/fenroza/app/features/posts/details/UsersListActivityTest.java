/*
 * Covers two lists that the users-list screen builds from its intent. One is who liked a post,
 * chosen by postId with list type KEY_POST_LIKE. The other is a user's followers, chosen by
 * KEY_USER_ID with TYPE_USER_FOLLOWERS. Each test seeds the fake server, opens the screen and
 * calls settle() so the load finishes. It then reads the title, count, adapter and empty-state
 * view.
 */
package com.fenroza.app.features.posts.details;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

public class UsersListActivityTest extends ServerTest {

    @Test
    public void listsThePeopleWhoLikedThePost() throws Exception {
        Seed.user(server, "621", "Mira");
        Seed.user(server, "622", "Asha");
        Seed.user(server, "623", "Ravi");
        JsonObject post = Seed.post(server, "720", "621", "", "");
        post.addProperty("type", "DISCUSS");
        // num_likes and the liked_by list agree at 2, so the count check and the adapter check
        // below both expect 2.
        post.addProperty("num_likes", 2);
        JsonArray likers = new JsonArray();
        likers.add("622");
        likers.add("623");
        post.add("liked_by", likers);
        UserPrefs.editor.putString("id", "621").commit();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsersListActivity.class)
                .putExtra("postId", "720").putExtra("KEY_LIST_TYPE", "KEY_POST_LIKE");
        UsersListActivity activity = Robolectric.buildActivity(UsersListActivity.class, intent).setup().get();
        settle();

        // The like list is expected to use the post_following_title string as its header.
        assertEquals(activity.getString(R.string.post_following_title), activity.titleView.getText().toString());
        assertEquals("(2)", activity.countView.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());
        // The first row is 622, the first id in liked_by, so the list keeps that order.
        assertEquals("622", activity.adapter.items.get(0).getAsJsonObject().get("id").getAsString());
        // Both likers arrive in one load, after which the screen marks the list as finished.
        assertEquals(true, activity.endReached);
    }

    @Test
    public void saysWhenAUserHasNoFollowers() throws Exception {
        // No follows are seeded, so the followers list comes back empty and the no_following view
        // is shown.
        Seed.user(server, "631", "Lena");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsersListActivity.class)
                .putExtra("KEY_USER_ID", "631").putExtra("KEY_LIST_TYPE", "TYPE_USER_FOLLOWERS");
        UsersListActivity activity = Robolectric.buildActivity(UsersListActivity.class, intent).setup().get();
        settle();

        assertEquals("Followers", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_following).getVisibility());
        assertEquals(0, activity.adapter.getItemCount());
    }
}
