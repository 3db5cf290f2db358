/*
 * Seeds three schools in two districts, with the first two schools sharing one block. It then
 * opens the school search screen and waits for the spinners to load. The first district and its
 * first block are shown by default with their two schools. Choosing the second district through
 * the listener leaves one school. Next then ends the screen with RESULT_OK and the school as a
 * JSON string extra.
 */
package com.fenroza.app.features.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ff21.community.R;
import com.fenroza.app.common.listeners.IndexedItemSelectedListener;
import com.fenroza.app.custom.widgets.SchoolSpinner;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;


/**
 * Find a school by district: the district, block and school spinners of the search screen are
 * filled from the server and Next returns the school shown.
 */
public class SchoolDistrictSearchTest extends ServerTest {

    /**
     * This static method uses server, so ServerTest must hold server in a static field.
     */
    private static void school(String name, String district, String block) {
        JsonObject school = new JsonObject();
        school.addProperty("id", server.newId());
        school.addProperty("name", name);
        school.addProperty("district", district);
        school.addProperty("block", block);
        server.table("schools").add(school);
    }

    @Test
    public void districtThenBlockThenSchool() throws Exception {
        // Clearing keeps schools seeded by other tests out of the spinners.
        server.table("schools").clear();
        school("Govt. High School Anekal", "Bengaluru Urban", "Anekal");
        school("Model School Hosur Road", "Bengaluru Urban", "Anekal");
        school("Govt. School Kolar", "Kolar", "Malur");
        SearchSchoolActivity activity = Robolectric.buildActivity(SearchSchoolActivity.class).setup().get();
        MaterialSpinner districts = activity.findViewById(R.id.spinner_district);
        MaterialSpinner blocks = activity.findViewById(R.id.spinner_blocks);
        SchoolSpinner schools = activity.findViewById(R.id.spinner_schools);

        settle();
        assertEquals("Bengaluru Urban", districts.getText().toString());
        assertEquals("Anekal", blocks.getText().toString());
        assertEquals(2, schools.getItems().size());

        // Calls the listener as the district spinner would, with position 1 and id 1, which is the
        // second district. The check right after has no settle(), so the school list is expected
        // to change at once.
        new IndexedItemSelectedListener(0, activity).onItemSelected(districts, 1, 1, null);
        assertEquals(1, schools.getItems().size());
        activity.findViewById(R.id.ll_next_action).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The selected school arrives as a JSON string under selected_school and is parsed back to
        // read its name.
        JsonObject picked = com.google.gson.JsonParser.parseString(shadowOf(activity).getResultIntent().getStringExtra("selected_school")).getAsJsonObject();
        assertEquals("Govt. School Kolar", picked.get("name").getAsString());
    }
}
