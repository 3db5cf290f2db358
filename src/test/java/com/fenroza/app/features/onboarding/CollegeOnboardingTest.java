/*
 * Runs the college onboarding steps with a fresh user made before each test, holding only a server
 * id, so every assertion reads fields those steps added. The tests pick items by position with
 * AdapterView.performItemClick, so the expected values depend on the order of each list. The last
 * test sets community_type to "COLLEGE" and follows the steps that come next: skipping the college
 * goes to the branch step, and choosing student goes to the school step.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

/** College and year, field of study, college relation: each step saves on the server. */
public class CollegeOnboardingTest extends ServerTest {
    /**
     * The signed-in user's stored server row; each test reads the saved fields back from it.
     */
    private JsonObject user;

    @Before
    public void signIn() {
        // The user starts with only an id, so any field found later was written by the step under
        // test.
        user = new JsonObject();
        user.addProperty("id", server.newId());
        server.table("users").add(user);
        UserPrefs.editor.putString("id", user.get("id").getAsString()).commit();
    }

    @Test
    public void picksACollegeFromTheSearchAndAYear() throws Exception {
        JsonObject college = new JsonObject();
        college.addProperty("id", server.newId());
        college.addProperty("name", "Anna University");
        college.addProperty("image", "");
        server.table("colleges").add(college);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectCollegeActivity.class).putExtra("ARG_VIEW_TYPE", "VIEW_ADD");
        CollectCollegeActivity activity = Robolectric.buildActivity(CollectCollegeActivity.class, intent).setup().get();

        // A lowercase prefix of the college name gives exactly one suggestion.
        activity.collegeName.setText("anna");
        settle();
        assertEquals(1, activity.collegeAdapter.getCount());
        // Position 0 is the only match; the view argument may be null because no child view is
        // needed for the click.
        activity.collegeSuggestionList.performItemClick(null, 0, 0);
        activity.dropDown.performClick();
        activity.gradYearSuggestionList.performItemClick(null, 5, 5);
        activity.nextAction.performClick();
        settle();

        assertEquals("Anna University", user.get("education").getAsString());
        // The saved graduation year is compared with the year shown in the field after picking
        // position 5, not with a fixed number.
        assertEquals(activity.collegeYear.getText().toString(), user.get("year_of_graduation").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesStreamFieldYearAndCampus() throws Exception {
        JsonObject campus = new JsonObject();
        campus.addProperty("name", "North campus");
        // The single campus row becomes the only entry in the campus list.
        server.table("college_locations").add(campus);
        CollectCollegeBranchActivity activity = Robolectric.buildActivity(CollectCollegeBranchActivity.class).setup().get();
        settle();

        activity.dropDownStream.performClick();
        activity.streamSuggestionList.performItemClick(null, 0, 0);
        assertEquals("Engineering", activity.streamName.getText().toString());
        activity.dropDownBranch.performClick();
        // Position 12 in the branch list is "Computer Science", the value checked below.
        activity.branchSuggestionList.performItemClick(null, 12, 12);
        activity.dropDownGradYear.performClick();
        // Position 3 in the year list gives "2022", which is saved as year_of_admission.
        activity.gradYearSuggestionList.performItemClick(null, 3, 3);
        activity.dropDownCollegeLocation.performClick();
        activity.locationSuggestionList.performItemClick(null, 0, 0);
        // Next is enabled only after stream, branch, year and campus are all picked.
        assertTrue(activity.nextAction.isEnabled());
        activity.nextAction.performClick();
        settle();

        assertEquals("Computer Science", user.get("college_branch").getAsString());
        assertEquals("2022", user.get("year_of_admission").getAsString());
        assertEquals("North campus", user.get("college_location").getAsString());
    }

    @Test
    public void savesTheRelationAndMovesOn() throws Exception {
        CollectCollegeRelationActivity activity = Robolectric.buildActivity(CollectCollegeRelationActivity.class).setup().get();
        // Next stays disabled until a relation is chosen.
        assertTrue(!activity.lytNext.isEnabled());

        activity.aluminiLL.performClick();
        activity.lytNext.performClick();
        settle();

        // The alumni choice is saved as "ALUMNI", and in this test, which sets no community_type,
        // the next screen is the tab screen.
        assertEquals("ALUMNI", user.get("college_relation").getAsString());
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("TabScreenActivity"));
    }

    @Test
    public void inACampusTheStepsGoOnToTheBranchAndTheSchool() throws Exception {
        // With community_type "COLLEGE", the steps go on to branch and school instead of ending.
        UserPrefs.editor.putString("community_type", "COLLEGE").commit();
        CollectCollegeActivity college = Robolectric.buildActivity(CollectCollegeActivity.class).setup().get();
        // Skipping the college step starts the branch step in add mode.
        college.skipButton.performClick();
        Intent branch = shadowOf(college).getNextStartedActivity();
        assertEquals(CollectCollegeBranchActivity.class.getName(), branch.getComponent().getClassName());
        assertEquals("VIEW_ADD", branch.getStringExtra("ARG_VIEW_TYPE"));

        CollectCollegeRelationActivity relation = Robolectric.buildActivity(CollectCollegeRelationActivity.class).setup().get();
        relation.studentLL.performClick();
        relation.lytNext.performClick();
        Intent school = shadowOf(relation).getNextStartedActivity();
        assertEquals(CollectSchoolActivity.class.getName(), school.getComponent().getClassName());
        // The school step is started with an EXTRA_PROGRESS value of 64.
        assertEquals(64, school.getIntExtra("EXTRA_PROGRESS", 0));
    }
}
