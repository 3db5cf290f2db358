/*
 * Shows the welcome popup on a bare activity and checks its greeting, its shown-once flag, and
 * that it closes only through its OK button.
 */
package com.fenroza.app.features.admincontrol.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unlike the server-backed tests in this package, this one uses the plain Robolectric runner with
 * no server tables.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomePopupTest {

    @Test
    public void greetsTheUserOnceAndClosesOnOk() {
        UserPrefs.editor.putString("first_name", "Asha").commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        WelcomePopup popup = new WelcomePopup(activity);
        popup.show();
        // Idling the main looper runs whatever show() queued, so the text and the flag are in
        // place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Welcome Asha", popup.welcomeText.getText().toString());
        assertTrue(UserPrefs.prefs.getBoolean("WELCOME_POPUP_SHOWN", false));
        // Back does not dismiss the popup; it stays open until OK is clicked.
        popup.onBackPressed();
        assertTrue(popup.isShowing());

        popup.okGotIt.performClick();
        assertFalse(popup.isShowing());
    }
}
