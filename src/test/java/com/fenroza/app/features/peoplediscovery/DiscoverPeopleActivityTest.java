/*
 * Checks that people discovery first lists members who share the signed-in member's interest, and
 * that a search finds others by name. Each seeded member gets one interest with the given id: the
 * signed-in member and one other share id 1 and a third has id 2. The screen's adapter items are
 * read back as first names.
 */
package com.fenroza.app.features.peoplediscovery;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import com.fenroza.app.datamodel.User;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.prefs.UserPrefs;

public class DiscoverPeopleActivityTest extends ServerTest {

    /**
     * Builds a member through Members.add and gives it a people_to_meet array holding one interest
     * whose name comes from the id, so id 2 gives Interest 2.
     */
    private static JsonObject user(String firstName, int interestId) {
        JsonObject user = Members.add(server, firstName, "Doe");
        JsonArray interests = new JsonArray();
        JsonObject interest = new JsonObject();
        interest.addProperty("id", interestId);
        interest.addProperty("name", "Interest " + interestId);
        interests.add(interest);
        user.add("people_to_meet", interests);
        return user;
    }

    private static List<String> names(DiscoverPeopleActivity activity) {
        List<String> names = new ArrayList<>();
        for (User user : activity.peopleAdapter.items) names.add(user.firstName);
        return names;
    }

    @Test
    public void showsPeopleSharingAnInterestAndFindsOthersBySearch() throws Exception {
        JsonObject me = user("Ann", 1);
        user("Sam", 1);
        user("Zoe", 2);
        Members.signIn(me);
        UserPrefs.editor.putInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 1).commit();

        DiscoverPeopleActivity activity = Robolectric.buildActivity(DiscoverPeopleActivity.class).setup().get();
        settle();
        // The signed-in member is left out and the member with interest 2 is not listed, so only
        // the other member sharing interest 1 shows.
        assertEquals(List.of("Sam"), names(activity));

        // The search text is a lower-case prefix, sent through onEditorAction with the search
        // action; it is expected to match the member not shown before.
        activity.clearFocusEditTextSearch.setText("zo");
        activity.clearFocusEditTextSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals(List.of("Zoe"), names(activity));
    }
}
