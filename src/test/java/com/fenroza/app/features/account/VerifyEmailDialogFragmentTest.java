/*
 * Checks the work-email dialog. An address whose domain does not match the stored workplace name
 * is refused with a footer message and nothing saved. A matching address is saved to the user row
 * and UserPrefs, and the dialog then removes itself. The dialog is created and shown through
 * newInstance with the host's fragment manager.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.prefs.UserPrefs;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VerifyEmailDialogFragmentTest extends ServerTest {

    @Test
    public void refusesAnotherDomainThenSendsTheWorkEmail() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'1',first_name:'Asha'}").getAsJsonObject());
        // KEY_USER_WORK_PLACE_NAME_PLANE holds the workplace name that the entered domain is
        // checked against.
        UserPrefs.editor.putString("id", "1").putString("KEY_USER_WORK_PLACE_NAME_PLANE", "Acme Labs").commit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VerifyEmailDialogFragment dialog = VerifyEmailDialogFragment.newInstance(host.getSupportFragmentManager(), false, true);
        settle();

        dialog.emailEditText.setText("asha@gmail.com");
        dialog.verifyCta.performClick();
        settle();
        assertTrue(dialog.footerMessage.getText().toString().startsWith("This email is not matching"));
        // A refused address leaves the user row without any official_email field.
        assertFalse(server.find("users", "1").has("official_email"));

        dialog.emailEditText.setText("asha@acme.com");
        dialog.verifyCta.performClick();
        settle();
        assertEquals("asha@acme.com", server.find("users", "1").get("official_email").getAsString());
        assertEquals("asha@acme.com", UserPrefs.prefs.getString("KEY_OFFICIAL_EMAIL", null));
        // After a successful save the dialog is no longer added to its host.
        assertFalse(dialog.isAdded());
    }
}
