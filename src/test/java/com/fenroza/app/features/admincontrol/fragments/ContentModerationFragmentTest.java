/*
 * Loads the content moderation fragment for a signed-in admin with one post that has a reported_by
 * list. It checks that the row states how many members reported the post, then deletes it.
 * Afterwards the post is gone from the server and the adapter has no items.
 */
package com.fenroza.app.features.admincontrol.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A reported post is listed with its reason; deleting it removes it from the server. */
public class ContentModerationFragmentTest extends ServerTest {

    @Test
    public void deleteReportedPost() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'91',first_name:'Meera',is_admin:true}").getAsJsonObject());
        // One id in reported_by yields the singular reason text with a count of 1.
        server.table("posts").add(JsonParser.parseString("{id:'q1',text:'Buy now',created_by:{id:'91'},reported_by:['91']}").getAsJsonObject());
        UserPrefs.editor.putString("id", "91").commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContentModerationFragment fragment = new ContentModerationFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertEquals(1, fragment.adapter.getDataCount());
        assertEquals("Reported by 1 member", ((android.widget.TextView) fragment.container.getChildAt(0).findViewById(R.id.moderation_reason)).getText().toString());

        // The delete button on the only row removes the post on the server, so find returns null
        // afterwards.
        fragment.container.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        settle();
        assertNull(server.find("posts", "q1"));
        assertEquals(0, fragment.adapter.getDataCount());
    }
}
