/*
 * Checks the followers and following lists for one member. Follow rows go straight into the
 * follows table, the member is signed in, and the list activity is opened on that member's own id.
 * Title, count and adapter rows are read only after settle().
 */
package com.fenroza.app.features.userprofile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FollowListsTest extends ServerTest {

    /**
     * Stores one follows row built from the two members' ids; the row gets no id field of its own.
     */
    private static void follow(JsonObject follower, JsonObject followee) {
        JsonObject follow = new JsonObject();
        follow.addProperty("follower_id", follower.get("id").getAsString());
        follow.addProperty("followee_id", followee.get("id").getAsString());
        server.table("follows").add(follow);
    }

    /**
     * The same member is both the one signed in and the one whose list is shown; the class
     * parameter lets both list activities share this.
     */
    private <T extends Activity> T open(Class<T> screen, JsonObject whose) throws Exception {
        Members.signIn(whose);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("argUserID", whose.get("id").getAsString());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void listsTheFollowers() throws Exception {
        JsonObject ann = Members.add(server, "Ann", "Lee");
        JsonObject sam = Members.add(server, "Sam", "Lee");
        // There is one row in each direction; only Sam following Ann counts toward Ann's
        // followers, so the count reads "1".
        follow(sam, ann);
        follow(ann, sam);
        ListUserFollowerActivity activity = open(ListUserFollowerActivity.class, ann);

        assertEquals("Followers of 'Ann Lee'", activity.titleText.getText().toString());
        assertEquals("1", activity.countText.getText().toString());
        // Sam, then the end-of-list row the empty second page adds.
        assertEquals("Sam", activity.adapter.items.get(0).getAsJsonObject().get("first_name").getAsString());
        assertEquals("RESULT_END", activity.adapter.items.get(1).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void listsWhomTheUserFollows() throws Exception {
        JsonObject ann = Members.add(server, "Ann", "Lee");
        JsonObject sam = Members.add(server, "Sam", "Lee");
        JsonObject zoe = Members.add(server, "Zoe", "Lee");
        // Ann follows Zoe; Sam follows Ann, which belongs in Ann's followers, not in this list.
        follow(ann, zoe);
        follow(sam, ann);
        ListUserFollowingActivity activity = open(ListUserFollowingActivity.class, ann);

        assertEquals("People 'Ann Lee' follows", activity.titleText.getText().toString());
        assertEquals("Zoe", activity.adapter.items.get(0).getAsJsonObject().get("first_name").getAsString());
        // Two items: Zoe, then the end-of-list row that the followers test also shows.
        assertEquals(2, activity.adapter.items.size());
    }
}
