/*
 * Runs phone sign-in against the stubbed server for both the custom SMS and Firebase backends.
 * requestCode builds the screen with the chosen backend, types the number and taps the button, so
 * the server records a code in otp_codes. sentCode reads that code back; the test types it into
 * the OTP field and taps the same button again to verify. The outcome is read from the users
 * table, the stored prefs and the next screen started: onboarding for a new number, the main
 * screen for a member, and a referral or trial screen when the config or the user row calls for
 * one.
 */
package com.fenroza.app.features.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenroza.stubs.routes.EntryRoutes;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

public class PhoneNumberLoginActivityTest extends ServerTest {

    @Before
    public void resetServer() {
        // Clearing the server data stops sentCode and sign-in from finding otp_codes or users rows
        // left by another test.
        server.data.clear();
    }

    @Test
    public void aNewNumberSignsUpWithTheCodeTheServerSentAndStartsOnboarding() throws Exception {
        // The number is typed with a space and no country code, yet the check below expects +91
        // followed by the ten digits, so the screen normalises it.
        PhoneNumberLoginActivity activity = requestCode("CUSTOM_SMS", "98765 43210");
        // After the code is requested, the same button reads Verify and its next tap submits the
        // OTP.
        assertEquals("Verify", activity.getCodeText.getText().toString());

        activity.otpFragment.otpView.setText(sentCode("+919876543210"));
        activity.getCodeBtn.performClick();
        settle();

        // A new number creates the first users row, and that row's id becomes the stored user id.
        JsonObject user = server.table("users").get(0);
        assertEquals("+919876543210", user.get("phone_number").getAsString());
        assertEquals(user.get("id").getAsString(), UserPrefs.getUserId());
        assertTrue(UserPrefs.isLoggedIn());
        assertEquals("com.fenroza.app.features.onboarding.WelcomeScreenActivity", next().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firebaseSignInRefusesAWrongCodeAndLetsAMemberIn() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("id", "41");
        member.addProperty("phone_number", "+919812345678");
        member.addProperty("first_name", "Asha");
        server.table("users").add(member);
        PhoneNumberLoginActivity activity = requestCode("FIREBASE_SMS", "9812345678");
        String code = sentCode("+919812345678");

        // The wrong code is chosen to differ from the real one: 000000, unless that was the sent
        // code, in which case 111111.
        activity.otpFragment.otpView.setText(code.equals("000000") ? "111111" : "000000");
        activity.getCodeBtn.performClick();
        settle();
        // A wrong code shows the validation message and leaves the user logged out, so the retry
        // below starts from the same state.
        assertEquals(View.VISIBLE, activity.otpFragment.validationMsg.getVisibility());
        assertFalse(UserPrefs.isLoggedIn());

        activity.otpFragment.otpView.setText(code);
        activity.getCodeBtn.performClick();
        settle();
        assertEquals("41", UserPrefs.getUserId());
        // On sign-in the member's first name is copied from the server row into prefs.
        assertEquals("Asha", UserPrefs.getFirstName());
        assertEquals("com.fenroza.app.features.tabscreen.TabScreenActivity", next().getComponent().getClassName());
    }

    @Test
    public void aCommunityThatNeedsAReferralAsksForOneAndAnEndedTrialShowsTheTrialScreen() throws Exception {
        // With referral_required set, a verified new number is sent to collect a referral code and
        // is not logged in yet.
        EntryRoutes.config(server).addProperty("referral_required", true);
        PhoneNumberLoginActivity activity = requestCode("CUSTOM_SMS", "9000000001");
        activity.otpFragment.otpView.setText(sentCode("+919000000001"));
        activity.getCodeBtn.performClick();
        settle();
        Intent referral = next();
        assertEquals(CollectReferralCodeActivity.class.getName(), referral.getComponent().getClassName());
        assertFalse(UserPrefs.isLoggedIn());

        JsonObject trialUser = new JsonObject();
        trialUser.addProperty("id", "52");
        trialUser.addProperty("phone_number", "+919000000002");
        // A trial_ends_at value one second in the past marks this member's trial as ended.
        trialUser.addProperty("trial_ends_at", System.currentTimeMillis() - 1000);
        server.table("users").add(trialUser);
        // A fresh screen is built for the second number, and the first screen is left as it was.
        activity = requestCode("CUSTOM_SMS", "9000000002");
        activity.otpFragment.otpView.setText(sentCode("+919000000002"));
        activity.getCodeBtn.performClick();
        settle();
        assertEquals("com.fenroza.app.features.TrialExperience.TrialExperienceActivity", next().getComponent().getClassName());
        assertFalse(UserPrefs.isLoggedIn());
    }

    private PhoneNumberLoginActivity requestCode(String backend, String number) throws Exception {
        // The backend goes in the same extra the launcher sets; one tap requests the code, so the
        // returned screen is waiting for the OTP.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneNumberLoginActivity.class)
                .putExtra("PHONENUMBER_AUTH_TYPE", backend);
        PhoneNumberLoginActivity activity = Robolectric.buildActivity(PhoneNumberLoginActivity.class, intent).setup().get();
        activity.phoneNumberFragment.phoneNumber.setText(number);
        activity.getCodeBtn.performClick();
        settle();
        return activity;
    }

    /** The code in the SMS the server sent to the number. */
    private static String sentCode(String number) {
        // Returns the first otp_codes row for the number; with one request per number in a test,
        // that is the code just sent.
        for (JsonObject code : server.table("otp_codes")) {
            if (code.get("phone_number").getAsString().equals(number)) return code.get("code").getAsString();
        }
        throw new AssertionError("no code sent to " + number);
    }

    /** The next started screen of the app, skipping Play services' pickers. */
    private static Intent next() {
        Intent intent;
        // Matches on the app's package instead of a class, so any screen of the app counts and
        // intents for other packages are dropped from the queue.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals("com.ff21.community")) {
                return intent;
            }
        }
        throw new AssertionError("no screen started");
    }
}
