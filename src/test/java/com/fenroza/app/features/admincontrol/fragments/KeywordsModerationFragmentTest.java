/*
 * Checks that an admin can see, add and delete moderation keywords, both on screen and in the
 * server table. It seeds an admin user and one keyword, signs that user in through UserPrefs and
 * attaches the fragment to a bare activity. A keyword is then submitted through the editor's done
 * action, and one is removed by clicking its chip.
 */
package com.fenroza.app.features.admincontrol.fragments;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import app.prefs.UserPrefs;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An admin sees, adds and removes moderation keywords, kept on the server. */
public class KeywordsModerationFragmentTest extends ServerTest {

    @Test
    public void addAndRemoveKeywords() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'71',first_name:'Asha',is_admin:true}").getAsJsonObject());
        server.table("moderation_keywords").add(JsonParser.parseString("{id:'k1',keyword:'scam'}").getAsJsonObject());
        UserPrefs.editor.putString("id", "71").commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KeywordsModerationFragment fragment = new KeywordsModerationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertEquals(1, fragment.flowLayoutKeywords.getChildCount());

        fragment.etKeywords.setText("lottery");
        // Submitting happens through the IME done action on the text field; no button is clicked.
        fragment.etKeywords.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals(2, server.table("moderation_keywords").size());
        // The new keyword is expected at index 0, ahead of the seeded 'scam', so an added keyword
        // is placed first in the layout.
        KeywordsModerationFragment.KeywordView top = (KeywordsModerationFragment.KeywordView) fragment.flowLayoutKeywords.getChildAt(0);
        assertEquals("lottery", top.keywordTextView.getText().toString());

        // Child 1 is the seeded 'scam' chip, and clicking it deletes it. Only 'lottery' is left,
        // both on screen and as the sole server row.
        fragment.flowLayoutKeywords.getChildAt(1).performClick();
        settle();
        assertEquals(1, fragment.flowLayoutKeywords.getChildCount());
        assertEquals("lottery", server.table("moderation_keywords").get(0).get("keyword").getAsString());
    }
}
