/*
 * Opens WellaToActivity on tab 0 for a member who follows two people-to-meet interests, then
 * checks the interest list and the intent that the edit button starts. The interests ride on the
 * member row under people_to_meet, set before signIn so the signed-in member carries them.
 */
package com.fenroza.app.features.wellato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WellaToActivityTest extends ServerTest {

    @Test
    public void listsTheFollowedInterestsAndEditOpensThePicker() throws Exception {
        // The stand-in server's options include ids 1 and 2; the member follows those two.
        JsonObject me = Members.add(server, "Asha", "Rao");
        // Two interests, ids 2 and 1, both with is_following true, so the adapter is expected to
        // hold 2 items.
        me.add("people_to_meet", JsonParser.parseString("[{id:2,name:'Chess',rank:1,is_following:true},{id:1,name:'Music',rank:2,is_following:true}]"));
        Members.signIn(me);
        // open_tab 0 is the tab whose fragment is read below as likeMindedFragment.
        WellaToActivity screen = Robolectric.buildActivity(WellaToActivity.class, new Intent().putExtra("open_tab", 0)).setup().get();
        settle();

        LikeMindedInterestFragment interests = screen.likeMindedFragment;
        assertEquals(2, interests.peopleAdapter.getItemCount());
        interests.editTV.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreferenceSelectionActivity.class.getName(), picker.getComponent().getClassName());
        // The picker gets an int extra keyed "926" holding 895; since the default is 0, a missing
        // extra would fail this check.
        assertEquals(895, picker.getIntExtra("926", 0));
    }
}
