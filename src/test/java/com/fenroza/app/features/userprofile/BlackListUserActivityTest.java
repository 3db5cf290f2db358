/*
 * Has an admin open BlackListUserActivity for another user, pick a reason and submit, then checks
 * the user's row on the server. open writes the admin id to UserPrefs before building the activity
 * with argUserID and first_name extras. Each test seeds both rows first, with is_admin true on the
 * admin.
 */
package com.fenroza.app.features.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An admin picks a reason and blacklists a user on the server. */
public class BlackListUserActivityTest extends ServerTest {

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Prefs are committed before buildActivity, so the activity's setup already sees the admin as
     * the signed-in member.
     */
    private BlackListUserActivity open(String adminId, String userId) {
        UserPrefs.editor.putString("id", adminId).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlackListUserActivity.class)
                .putExtra("argUserID", userId).putExtra("first_name", "Ravi");
        return Robolectric.buildActivity(BlackListUserActivity.class, intent).setup().get();
    }

    @Test
    public void adminBlacklistsForAReason() throws Exception {
        server.table("users").add(json("{id:'51',first_name:'Asha',is_admin:true}"));
        server.table("users").add(json("{id:'52',first_name:'Ravi'}"));
        BlackListUserActivity activity = open("51", "52");

        // Picking the continuous-spamming option is expected to store the reason code SPAM, not
        // the option's label.
        activity.findViewById(R.id.ll_continuously_spamming).performClick();
        activity.findViewById(R.id.activity_blacklist_user_submit).performClick();
        settle();

        JsonObject ravi = server.find("users", "52");
        assertTrue(ravi.get("is_blacklisted").getAsBoolean());
        assertEquals("SPAM", ravi.get("blacklist_reason").getAsString());
        // A successful blacklist finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void somethingElseNeedsADescription() throws Exception {
        server.table("users").add(json("{id:'61',first_name:'Meera',is_admin:true}"));
        server.table("users").add(json("{id:'62',first_name:'Ravi'}"));
        BlackListUserActivity activity = open("61", "62");

        // The free-text option with its description still empty: this first submit sends nothing,
        // so the row never gets is_blacklisted.
        activity.findViewById(R.id.ll_something_else).performClick();
        activity.findViewById(R.id.activity_blacklist_user_submit).performClick();
        settle();
        assertFalse(server.find("users", "62").has("is_blacklisted"));

        // Once text is entered, the same submit button sends the typed text itself as
        // blacklist_reason.
        activity.otherDescriptionEdit.setText("Fake profile");
        activity.findViewById(R.id.activity_blacklist_user_submit).performClick();
        settle();
        assertEquals("Fake profile", server.find("users", "62").get("blacklist_reason").getAsString());
    }
}
