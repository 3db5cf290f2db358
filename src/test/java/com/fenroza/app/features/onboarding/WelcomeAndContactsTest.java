/*
 * Checks three onboarding screens: the welcome screen's greeting and first step, the intro
 * screen's timed messages and its share shortcut, and contact sync consent followed by a sync run.
 * The nested Contacts provider is registered under the contacts authority so the sync service
 * reads its fixed rows. The test runs the service's work directly and expects the two entries for
 * the same number to end up as one server row.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.fenroza.app.features.location.AskLocationAccessActivity;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.notification.ContactsSyncService;
import app.prefs.UserPrefs;

/** Welcome screen, intro screen and contact sync consent. */
public class WelcomeAndContactsTest extends ServerTest {

    /** The device's address book: two people, one of them with the same number twice. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Selection and sort order are ignored; every row holds a name and then a number, so
            // MatrixCursor.addRow throws unless the caller's projection has exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first two rows are one number written with and without spaces; the test expects
            // them stored as a single contact in the compact form.
            cursor.addRow(new Object[]{"Ravi", "+91 98450 12345"});
            cursor.addRow(new Object[]{"Ravi", "+919845012345"});
            cursor.addRow(new Object[]{"Meena", "080-2345 6789"});
            return cursor;
        }

        /**
         * Only query is used by the sync; the other operations return null or zero and change
         * nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void welcomeMarksTheUserAndOpensTheFirstStep() {
        UserPrefs.editor.putString("KEY_COMMUNITY_NAME", "Green Meadows").commit();
        WelcomeScreenActivity activity = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
        // The greeting is the stored community name with an exclamation mark appended.
        assertEquals("Green Meadows!", ((android.widget.TextView) activity.findViewById(com.ff21.community.R.id.community_name)).getText().toString());
        // Opening the welcome screen alone is expected to leave the user marked as logged in,
        // before any click.
        assertTrue(UserPrefs.isLoggedIn());

        activity.nextActionButton.performClick();

        assertTrue(UserPrefs.prefs.getBoolean("KEY_IS_WELCOME_SCREEN_SEEN", false));
        assertEquals("com.fenroza.app.features.onboarding.CollectNameActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introPlaysItsMessagesAndSharingOpensPostCreation() {
        UserPrefs.editor.putString("first_name", "Asha").commit();
        FenrozaIntroActivity activity = Robolectric.buildActivity(FenrozaIntroActivity.class).setup().get();
        assertTrue(activity.welcomeTextView.getText().toString().endsWith("Asha"));

        // Six seconds of main-looper time let the intro's delayed steps run, up to the third
        // message and the share layout.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, activity.findViewById(com.ff21.community.R.id.welcome_msg_3).getVisibility());
        assertEquals(View.VISIBLE, activity.shareSomethingLayout.getVisibility());

        activity.shareSomethingLayout.performClick();
        assertEquals("com.fenroza.app.features.posts.create.CreatePostActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueWithPermissionSyncsTheContacts() throws Exception {
        // The user record is set up inline, with the same steps as OnboardingUser.signIn.
        JsonObject user = new JsonObject();
        user.addProperty("id", server.newId());
        server.table("users").add(user);
        UserPrefs.editor.putString("id", user.get("id").getAsString()).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers the Contacts class for the contacts authority so the sync service's queries
        // reach the fixed rows above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ContactSyncActivity activity = Robolectric.buildActivity(ContactSyncActivity.class).setup().get();

        activity.btnContinue.performClick();
        assertEquals(AskLocationAccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The service is created and its work run synchronously with an empty Intent, so the
        // contacts table can be checked straight after.
        Robolectric.buildService(ContactsSyncService.class).create().get().onHandleWork(new Intent());
        assertEquals(2, server.table("contacts").size());
        // Row order follows the cursor: the repeated number first, in compact form, then the
        // second person.
        assertEquals("+919845012345", server.table("contacts").get(0).get("phone").getAsString());
        assertEquals("Meena", server.table("contacts").get(1).get("name").getAsString());
    }
}
