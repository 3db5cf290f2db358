/*
 * Drives the launcher screen against a stubbed server to check where each kind of start lands. A
 * logged-out start shows a language dialog and then two taps toward phone login. A stored login
 * goes straight to the main screen and starts the shake service. An invite-only config routes the
 * start through the invite code screen, and a minimum version config routes it to the forced
 * update screen. Each test changes config or prefs before building the activity, then calls
 * settle() before reading the started intents through the next helper.
 */
package com.fenroza.app.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.fenroza.app.features.instameetuptrigger.ShakeDetectionService;
import com.fenroza.stubs.routes.EntryRoutes;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppConfig;
import app.prefs.UserPrefs;

public class AppLauncherActivityTest extends ServerTest {

    @Before
    public void resetServer() {
        // Clearing the server data keeps rows added in one test, such as the invite member, out of
        // the next test.
        server.data.clear();
    }

    @Test
    public void loggedOutLaunchShowsTheSplashAndOpensThePhoneLoginOfTheCommunity() throws Exception {
        // The auth type set here must arrive unchanged in the login intent's PHONENUMBER_AUTH_TYPE
        // extra, which is checked at the end.
        EntryRoutes.config(server).addProperty("phone_auth", "FIREBASE_SMS");
        AppLauncherActivity activity = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        settle();

        // The launcher opens a language picker first; the test expects two choices and dismisses
        // the dialog before reading the button text.
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = languages.getListView();
        assertEquals(2, list.getCount());
        languages.dismiss();
        assertEquals("Get started", activity.themeTextView.getText().toString());

        // The first click turns the button into the phone option; the second click opens the login
        // screen.
        activity.themeLinearLayout.performClick();
        settle();
        assertEquals("Continue with phone number", activity.themeTextView.getText().toString());
        activity.themeLinearLayout.performClick();

        // next passes over intents with no component or of another class, so the login intent is
        // found even if other screens started before it.
        Intent login = next(PhoneNumberLoginActivity.class);
        assertEquals("FIREBASE_SMS", login.getStringExtra("PHONENUMBER_AUTH_TYPE"));
        assertTrue(login.getBooleanExtra("THROUGH_LOGIN_OPTIONS", false));
    }

    @Test
    public void loggedInLaunchGoesToTheMainScreen() throws Exception {
        // An id and the logged-in flag are both set, so the launcher treats this start as a
        // returning user.
        UserPrefs.editor.putString("id", "7").commit();
        UserPrefs.setLoggedIn(true);
        AppLauncherActivity activity = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        settle();

        // Passing null matches any class, so this takes the first started activity that has a
        // component.
        Intent main = next(null);
        assertEquals("com.fenroza.app.features.tabscreen.TabScreenActivity", main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("app_start_flag", false));
        assertTrue(activity.isFinishing());
        // Shake to meet listens from the start, at the in-app sensitivity.
        Intent shake = shadowOf(activity).getNextStartedService();
        assertEquals(ShakeDetectionService.class.getName(), shake.getComponent().getClassName());
        assertTrue(shake.getBooleanExtra("KEY_IS_STARTED_FROM_APPLAUCH", false));
    }

    @Test
    public void inviteOnlyCommunityLetsInOnlyWithAMembersCode() throws Exception {
        // With invite-only access on, a logged-out start goes to the invite screen first; the
        // member row supplies the one code that should pass.
        EntryRoutes.config(server).addProperty("enable_invite_only_access", true);
        JsonObject member = new JsonObject();
        member.addProperty("id", server.newId());
        member.addProperty("referral_code", "NW42QX");
        server.table("users").add(member);

        AppLauncherActivity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        settle();
        Intent gate = next(InviteCodeActivity.class);
        assertTrue(launcher.isFinishing());

        // The gate intent is passed on, so the invite screen starts with whatever extras the
        // launcher put in it.
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class, gate).setup().get();
        invite.codeInput.setText("WRONG1");
        invite.submitButton.performClick();
        settle();
        assertEquals("That invite code is not valid.", invite.errorText.getText().toString());
        // A wrong code shows the error text and leaves the pass flag unset.
        assertTrue(!AppConfig.prefs.getBoolean("KEY_INVITE_ONLY_CHECK_PASS", false));

        // Lower-case input of the stored upper-case code passes, so the check ignores case; only
        // then is the pass flag stored and the launcher started again.
        invite.codeInput.setText("nw42qx");
        invite.submitButton.performClick();
        settle();
        assertTrue(AppConfig.prefs.getBoolean("KEY_INVITE_ONLY_CHECK_PASS", false));
        assertNotNull(next(AppLauncherActivity.class));
    }

    @Test
    public void anUnsupportedVersionIsSentToTheForceUpdateScreen() throws Exception {
        // With this minimum version in the config, the launcher opens the update screen and closes
        // itself.
        EntryRoutes.config(server).addProperty("min_version_code", 406);
        AppLauncherActivity activity = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        settle();

        assertNotNull(next(ForceUpdateActivity.class));
        assertTrue(activity.isFinishing());
    }

    /** The next started activity of the class (or any, for null), skipping others such as Play services' pickers. */
    private static Intent next(Class<?> screen) {
        // Drains the app's started-activity queue in order, so each intent passed over is gone for
        // later calls; an empty queue fails with the requested class in the message.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && (screen == null || intent.getComponent().getClassName().equals(screen.getName()))) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + screen);
    }
}
