/*
 * Loads a user with credits 30 and spent_credits 5, checks the figures on the credits screen, then
 * checks that the invite link opens the invite screen.
 */
package com.fenroza.app.features.credits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.features.rewards.InviteActivity;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CreditsActivityTest extends ServerTest {

    @Test
    public void showsTheServersCreditsAndInviteOpensTheInviteScreen() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'1',first_name:'Asha',credits:30,spent_credits:5}").getAsJsonObject());
        UserPrefs.editor.putString("id", "1").commit();
        CreditsActivity screen = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        settle();

        assertEquals("30", screen.totalCredits.getText().toString());
        // Remaining is total minus spent: 30 − 5 = 25.
        assertEquals("25", screen.remainingCredits.getText().toString());

        screen.findViewById(R.id.textview_credits_invite_friend).performClick();
        assertEquals(InviteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
