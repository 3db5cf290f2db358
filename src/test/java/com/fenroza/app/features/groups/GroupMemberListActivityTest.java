/*
 * Sets up a group as the member list reads it: a meetups row with is_group, a creator id and
 * going_ids. It signs in the creator through UserPrefs, opens the list with MANAGE_MEMBERS on and
 * checks rows built straight from the list's adapter. Removing a member is a click on a row's
 * remove view followed by settle(). The check then reads going_ids off the same JsonObject held in
 * the table.
 */
package com.fenroza.app.features.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

/**
 * The group's member list: the admin sees the members, the admin marked, and removes one;
 * the server drops the member from the group.
 */
public class GroupMemberListActivityTest extends ServerTest {

    /**
     * Static, which works because server is reachable from a static context; it stores a minimal
     * user with only an id and first name, and returns it.
     */
    private static JsonObject user(String id, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("first_name", name);
        server.table("users").add(user);
        return user;
    }

    @Test
    public void adminRemovesAMember() throws Exception {
        String admin = server.newId(), member = server.newId();
        user(admin, "Asha");
        user(member, "Ravi");
        JsonObject group = new JsonObject();
        String groupId = server.newId();
        group.addProperty("id", groupId);
        group.addProperty("is_group", true);
        group.addProperty("title", "Runners");
        // created_by_id makes Asha the admin, and going_ids lists her first, so row 0 is the admin
        // and row 1 is Ravi.
        group.addProperty("created_by_id", admin);
        JsonArray going = new JsonArray();
        going.add(admin);
        going.add(member);
        group.add("going_ids", going);
        server.table("meetups").add(group);
        UserPrefs.editor.putString("id", admin).commit();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberListActivity.class)
                .putExtra("GROUP_ID", groupId).putExtra("GROUP_TITLE", "Runners").putExtra("MANAGE_MEMBERS", true);
        GroupMemberListActivity activity = Robolectric.buildActivity(GroupMemberListActivity.class, intent).setup().get();
        settle();

        ListView list = activity.findViewById(R.id.group_members_list);
        assertEquals("2 members", ((TextView) activity.findViewById(R.id.group_members_count)).getText().toString());
        // getView with a null convertView inflates a fresh row for each position, so both rows can
        // be checked whether or not the ListView has drawn them.
        View adminRow = list.getAdapter().getView(0, null, list);
        View memberRow = list.getAdapter().getView(1, null, list);
        // The admin's row is tagged and has no remove control, so the admin cannot remove herself
        // here.
        assertEquals(View.VISIBLE, adminRow.findViewById(R.id.member_admin_tag).getVisibility());
        assertEquals(View.GONE, adminRow.findViewById(R.id.member_remove).getVisibility());

        memberRow.findViewById(R.id.member_remove).performClick();
        settle();

        assertEquals(1, list.getAdapter().getCount());
        // Ids are matched with their quotes so one id cannot match inside another, as "1" would
        // inside "12"; the admin must stay in going_ids.
        assertFalse(group.getAsJsonArray("going_ids").toString().contains("\"" + member + "\""));
        assertTrue(group.getAsJsonArray("going_ids").toString().contains("\"" + admin + "\""));
    }
}
