/*
 * Seeds two users and a place whose checked_in_ids lists both, signs in as the first, and opens
 * the people list for that place id. It checks the count text and the place name, and that the
 * adapter row at position 2 shows the second user. The list count is one more than the number of
 * people because of the leading spacer row.
 */
package com.fenroza.app.features.people;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
 * The people checked in at a place: their count, the place's name and a row each.
 */
public class PeopleListActivityTest extends ServerTest {

    @Test
    public void showsThePeopleCheckedIn() throws Exception {
        String me = server.newId(), other = server.newId(), placeId = server.newId();
        JsonArray checkedIn = new JsonArray();
        for (String[] person : new String[][]{{me, "Asha"}, {other, "Ravi"}}) {
            JsonObject user = new JsonObject();
            user.addProperty("id", person[0]);
            user.addProperty("first_name", person[1]);
            server.table("users").add(user);
            // checked_in_ids takes the ids in seeding order, and the row check below expects that
            // order on screen.
            checkedIn.add(person[0]);
        }
        JsonObject place = new JsonObject();
        place.addProperty("id", placeId);
        place.addProperty("name", "Cubbon Park");
        place.add("checked_in_ids", checkedIn);
        server.table("places").add(place);
        UserPrefs.editor.putString("id", me).commit();

        PeopleListActivity activity = Robolectric.buildActivity(PeopleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PeopleListActivity.class).putExtra("placeId", placeId)).setup().get();
        settle();

        assertEquals("2", activity.checkedInCountTv.getText().toString());
        assertEquals("Cubbon Park", activity.placeNameTv.getText().toString());
        // The list's first row is the header spacer.
        assertEquals(3, activity.peopleListView.getCount());
        // The row is built straight from the adapter at position 2, the second person after the
        // spacer, so no layout pass is needed.
        TextView name = activity.peopleListView.getAdapter().getView(2, null, activity.peopleListView).findViewById(R.id.person_name);
        assertEquals("Ravi", name.getText().toString());
    }
}
