/*
 * Seeds two users with identical, fully filled profiles and one group created by the second user,
 * with only that user in going_ids. It then opens the explore screen signed in as the first user.
 * After the load, the list must hold one profile card followed by the group's card. Clicking join
 * must add the signed-in id to going_ids and start the live meetup screen with the group's id.
 */
package com.fenroza.app.features.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.fenroza.app.features.chat.ProfileInfoCardView;
import com.fenroza.app.features.search.cardview.GroupCardView;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

/**
 * Suggested groups: fill-your-profile cards for what the profile lacks, then the groups the
 * user is not in; joining one makes the user a member and opens its chat.
 */
public class GroupSearchActivityTest extends ServerTest {

    @Test
    public void joiningASuggestedGroupOpensItsChat() throws Exception {
        // Ids come from server.newId() instead of fixed strings, so the checks below compare
        // against whatever was issued.
        String me = server.newId(), other = server.newId(), groupId = server.newId();
        // Every profile field is filled for both users, yet a profile card is still expected
        // first, pinned here by its interests title.
        for (String[] person : new String[][]{{me, "Asha"}, {other, "Ravi"}}) {
            JsonObject user = new JsonObject();
            user.addProperty("id", person[0]);
            user.addProperty("first_name", person[1]);
            user.addProperty("college", "IIT Madras");
            user.addProperty("area", "Adyar");
            user.addProperty("hometown", "Madurai");
            user.addProperty("workplace", "Zoho");
            user.addProperty("apartment_tower", "B");
            server.table("users").add(user);
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", groupId);
        group.addProperty("is_group", true);
        group.addProperty("title", "Runners");
        group.addProperty("created_by_id", other);
        // Only the creator is going, so the signed-in user is not a member and the group is one to
        // suggest.
        JsonArray going = new JsonArray();
        going.add(other);
        group.add("going_ids", going);
        server.table("meetups").add(group);
        UserPrefs.editor.putString("id", me).commit();

        GroupSearchActivity activity = Robolectric.buildActivity(GroupSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSearchActivity.class).putExtra("title", "Explore")).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recyclerview_groups);
        // Measure and layout create the child views, and getChildAt then follows adapter order
        // from the top.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0) instanceof ProfileInfoCardView);
        assertEquals("Find Groups in your Interests",
                ((ProfileInfoCardView) list.getChildAt(0)).textViewGroupTitle.getText().toString());

        GroupCardView card = (GroupCardView) list.getChildAt(1);
        assertEquals("Runners", card.titleView.getText().toString());
        card.joinButton.performClick();
        settle();

        // This reads the seeded object itself, so it relies on the fake server changing stored
        // rows in place. The surrounding quotes stop one id from matching inside another.
        assertTrue(group.getAsJsonArray("going_ids").toString().contains("\"" + me + "\""));
        // The application's shadow returns the next activity start it recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.fenroza.app.features.meetups.LiveMeetupActivity", next.getComponent().getClassName());
        assertEquals(groupId, next.getStringExtra("ARG_MEETUP_ID"));
    }
}
