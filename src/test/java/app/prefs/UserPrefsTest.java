package app.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
    @Test
    public void aGuestIsLoggedInWithoutAnAccountAndLogoutEndsTheSession() {
        UserPrefs.setLoggedIn(true);
        assertTrue(UserPrefs.isGuestUser());

        UserPrefs.editor.putBoolean("KEY_IS_REGISTERED", true).commit();
        assertTrue(UserPrefs.isLoggedIn());
        assertFalse(UserPrefs.isGuestUser());

        UserPrefs.logout(RuntimeEnvironment.getApplication(), null);
        assertFalse(UserPrefs.isLoggedIn());
        assertFalse(UserPrefs.isRegistered());
    }
}
