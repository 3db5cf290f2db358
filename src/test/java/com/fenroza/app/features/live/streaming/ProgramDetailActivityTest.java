/*
 * Opens the programme screen for a live programme stored on the fake server, with one other
 * programme alongside, as a registered, logged-in user set up through UserPrefs. After settle()
 * loads it, the info view and its recommendations are read. A comment typed into the composer and
 * sent goes to the server. A second settle() lets that call finish before the stored comment, the
 * count and the emptied composer are checked.
 */
package com.fenroza.app.features.live.streaming;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

/**
 * A live programme: its details and what to watch next show, and a comment the user writes
 * is kept by the server and counted, with the composer emptied.
 */
public class ProgramDetailActivityTest extends ServerTest {

    @Test
    public void showsTheProgrammeAndTakesAComment() throws Exception {
        String me = server.newId(), programId = server.newId();
        JsonObject user = new JsonObject();
        user.addProperty("id", me);
        user.addProperty("first_name", "Asha");
        server.table("users").add(user);
        // The id, the registered flag and the logged-in state are all set before the screen
        // starts, so it treats the user as signed in from its first load.
        UserPrefs.editor.putString("id", me).putBoolean("KEY_IS_REGISTERED", true).commit();
        UserPrefs.setLoggedIn(true);
        JsonObject program = new JsonObject();
        program.addProperty("id", programId);
        program.addProperty("title", "Town hall live");
        program.addProperty("is_live", true);
        // The stream URL is under a reserved invalid domain, so no real stream is reached.
        program.addProperty("video_url", "https://example.invalid/live.m3u8");
        server.table("programs").add(program);
        JsonObject other = new JsonObject();
        other.addProperty("id", server.newId());
        other.addProperty("title", "Cooking with Meera");
        server.table("programs").add(other);

        ProgramDetailActivity activity = Robolectric.buildActivity(ProgramDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProgramDetailActivity.class).putExtra("PROGRAM_ID", programId)).setup().get();
        settle();
        assertEquals("Town hall live", ((TextView) activity.programInfoView.findViewById(R.id.program_title)).getText().toString());
        // The programme being shown is left out of its own recommendations, so two stored
        // programmes give one.
        assertEquals(1, activity.programInfoView.recommendations.getChildCount());

        activity.emojiconEditText.setText("Great session");
        activity.sendButton.performClick();
        settle();
        assertEquals("Great session", server.table("program_comments").get(0).get("text").getAsString());
        assertEquals(1, activity.commentCount);
        assertEquals("", activity.emojiconEditText.getText().toString());
    }
}
