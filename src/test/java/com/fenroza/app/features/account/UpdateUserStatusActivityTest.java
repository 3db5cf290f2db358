/*
 * Checks the status editor. It shows how many characters remain under the limit stored in
 * UserPrefs and disables update when the text is too long. On update it saves the status to the
 * user row, finishes and returns RESULT_OK.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.prefs.UserPrefs;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpdateUserStatusActivityTest extends ServerTest {

    @Test
    public void countsDownAndSavesTheNewStatus() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'1',first_name:'Asha',status:'Hi'}").getAsJsonObject());
        // The limit of 10 is read from character_limit_status, and the counter shows 10 before any
        // typing.
        UserPrefs.editor.putString("id", "1").putInt("character_limit_status", 10).commit();
        Intent intent = new Intent().putExtra("USER_STATUS", "Hi");
        UpdateUserStatusActivity screen = Robolectric.buildActivity(UpdateUserStatusActivity.class, intent).setup().get();

        assertEquals("10", screen.characterLimitText.getText().toString());
        screen.statusEditText.setText("Much too long text");
        // The text has 18 characters, so 10 minus 18 gives -8; the counter goes negative rather
        // than stopping at zero.
        assertEquals("-8", screen.characterLimitText.getText().toString());
        assertFalse(screen.updateButton.isEnabled());

        // Eight characters is within the limit, so update is enabled again.
        screen.statusEditText.setText("Gardener");
        assertTrue(screen.updateButton.isEnabled());
        screen.updateButton.performClick();
        settle();

        assertEquals("Gardener", server.find("users", "1").get("status").getAsString());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
