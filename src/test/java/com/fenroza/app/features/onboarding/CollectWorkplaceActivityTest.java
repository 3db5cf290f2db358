/*
 * Checks the workplace step with a company the server doesn't know yet. The test types the name,
 * picks "Engineer" as the job function and the first location, and presses next. The second half
 * opens the step again and searches for part of the name, expecting exactly one match with the
 * same id, so the company is stored once and found later.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CollectWorkplaceActivityTest extends ServerTest {

    @Test
    public void aNewCompanyIsSavedAndFoundByTheNextSearch() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        CollectWorkplaceActivity activity = Robolectric.buildActivity(CollectWorkplaceActivity.class).setup().get();
        settle();

        activity.companyName.setText("Quill Labs");
        settle();
        activity.dropDown.performClick();
        // The index is looked up by value, since JsonPrimitive equality compares values; if
        // "Engineer" were missing, indexOf would return -1 and the click would not pick a
        // function.
        int engineer = activity.designationList.asList().indexOf(new com.google.gson.JsonPrimitive("Engineer"));
        shadowOf(activity.jobFunctionList).performItemClick(engineer);
        activity.dropDown2.performClick();
        shadowOf(activity.jobLocationList).performItemClick(0);
        activity.nextAction.performClick();
        settle();

        JsonObject workplace = user.getAsJsonObject("workplace");
        assertEquals("Quill Labs", workplace.get("name").getAsString());
        assertEquals("Engineer", user.get("work_designation").getAsString());
        // The saved location is whatever the location list holds at position 0.
        assertEquals(activity.locationList.get(0).getAsString(), user.get("work_location").getAsString());

        CollectWorkplaceActivity again = Robolectric.buildActivity(CollectWorkplaceActivity.class).setup().get();
        // A lowercase partial name finds the company created above.
        again.companyName.setText("quill");
        settle();
        assertEquals(1, again.workspaceAdapter.getCount());
        assertEquals(workplace.get("id").getAsString(),
                again.workspaceAdapter.items.get(0).getAsJsonObject().get("id").getAsString());
    }
}
