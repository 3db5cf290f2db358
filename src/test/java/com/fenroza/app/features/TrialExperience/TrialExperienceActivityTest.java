/*
 * Checks that the trial-ended screen reads its title and description from UserPrefs and falls back
 * to string resources when those keys are absent. It also checks that the contact button launches
 * a mail chooser. Each test builds the activity through its newIntent factory and drives it with
 * Robolectric's setup, so onCreate through onResume have run before any assertion.
 */
package com.fenroza.app.features.TrialExperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.ff21.community.R;

@RunWith(RobolectricTestRunner.class)
public class TrialExperienceActivityTest {
    @Test
    public void showsTheServerMessagesFromPrefs() {
        // The title is stored with an HTML bold tag, and the assertion below expects the text with
        // no markup, so the screen must render the stored value as HTML. The prefs are committed
        // before the activity is built because the text is read during setup.
        UserPrefs.editor.putString("trial_experience_title_message", "Trial <b>over</b>")
                .putString("trial_experience_description_message", "Write to us").commit();
        Intent intent = TrialExperienceActivity.newIntent(RuntimeEnvironment.getApplication());
        TrialExperienceActivity activity = Robolectric.buildActivity(TrialExperienceActivity.class, intent).setup().get();

        assertEquals("Trial over", activity.headerText.getText().toString());
        assertEquals("Write to us", activity.descriptionText.getText().toString());
    }

    @Test
    public void fallsBackToStringsAndContactsAdmin() {
        // No message keys are written here, so the header and description must come from the
        // trial_experience_title and trial_experience_description resources.
        TrialExperienceActivity activity = Robolectric.buildActivity(TrialExperienceActivity.class,
                TrialExperienceActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals(activity.getString(R.string.trial_experience_title), activity.headerText.getText().toString());
        assertEquals(activity.getString(R.string.trial_experience_description), activity.descriptionText.getText().toString());

        activity.btnContactAdmin.performClick();
        // The click starts a chooser, so the send-to mail intent sits inside it as EXTRA_INTENT
        // rather than being the started intent itself.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the prefix is checked, so a mailto URI with extra parts after the admin address
        // still passes.
        assertTrue(mail.getDataString().startsWith("mailto:" + activity.getString(R.string.admin_contact_email)));
    }
}
