/*
 * Checks the school step in add mode. The test taps search by district, which starts the school
 * search screen, and hands back a result carrying the school as JSON. It then picks the first
 * graduation year and presses next. A school_goings row then links the user, the school and that
 * year, and the screen finishes.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenroza.app.features.search.SearchSchoolActivity;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A school found by district is saved with the picked graduation year. */
public class CollectSchoolActivityTest extends ServerTest {

    @Test
    public void schoolFoundByDistrictIsSaved() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        JsonObject school = new JsonObject();
        // The school row gets a fresh server id, so the saved link can be matched to it below.
        school.addProperty("id", server.newId());
        school.addProperty("name", "Govt. School Kolar");
        server.table("schools").add(school);
        CollectSchoolActivity activity = Robolectric.buildActivity(CollectSchoolActivity.class,
                new Intent().putExtra("ARG_VIEW_TYPE", "VIEW_ADD")).setup().get();
        settle();

        activity.tvSearchByDistrictAndBlock.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchSchoolActivity.class.getName(), search.getComponent().getClassName());
        // The search screen's result is fed back by hand, with the school passed as a JSON string
        // under "selected_school".
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("selected_school", school.toString()));
        // Opening the drop-down makes the year list visible so a year can be picked.
        activity.dropDown.performClick();
        assertEquals(android.view.View.VISIBLE, activity.schoolYearSuggestionContainer.getVisibility());
        shadowOf(activity.gradYearSuggestionList).performItemClick(0);
        // The year is read from the field rather than fixed in the test, so the check below holds
        // whichever year the list puts first.
        String year = activity.schoolYear.getText().toString();
        activity.nextAction.performClick();
        settle();

        JsonObject going = server.table("school_goings").get(0);
        assertEquals(user.get("id").getAsString(), going.get("user_id").getAsString());
        assertEquals(school.get("id").getAsString(), going.get("school_id").getAsString());
        assertEquals(year, going.get("year").getAsString());
        assertTrue(activity.isFinishing());
    }
}
