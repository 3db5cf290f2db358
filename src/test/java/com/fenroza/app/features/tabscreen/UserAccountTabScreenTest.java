/*
 * Checks UserAccountTabScreen hosted in a plain AppCompatActivity, using rows seeded into the test
 * server's tables and a signed-in member id written to UserPrefs. Each test seeds rows and prefs
 * first. It then builds the screen, sets it as the activity's content and calls settle() before
 * reading views or the next started intent, so the screen's first load sees the seeded state.
 */
package com.fenroza.app.features.tabscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserAccountTabScreenTest extends ServerTest {

    /**
     * Gson's parser accepts the unquoted keys and single-quoted values used below and turns one
     * such string into a table row; text that is not a JSON object makes getAsJsonObject throw.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void showsTheOwnProfileAndPostsAndAsksAnUnverifiedMemberToVerify() throws Exception {
        // Member 1 is unverified, and email_verification_required is set in the prefs below; this
        // pair is what the test expects to show the verify bar.
        server.table("users").add(json("{id:'1',first_name:'Asha',last_name:'Rao',status:'Painter',is_verified:false}"));
        // One row with member 1 as followee and none with member 1 as follower gives the text "1
        // followers · 0 following".
        server.table("follows").add(json("{id:'5',follower_id:'2',followee_id:'1'}"));
        server.table("posts").add(json("{id:'31',type:'POST',text:'My first post',created_by:{id:'1'},created_at:'2026-01-01T09:00:00Z'}"));
        // This post is by member 2, so it must stay out of the own-profile list: the list holds 1
        // item, not 2.
        server.table("posts").add(json("{id:'32',type:'POST',text:'Someone else',created_by:{id:'2'},created_at:'2026-01-01T10:00:00Z'}"));
        // Committed before the screen is constructed, so its first load reads member 1 and the
        // verification requirement.
        UserPrefs.editor.putString("id", "1").putString("community_type", "WORKPLACE")
                .putBoolean("email_verification_required", true).commit();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        UserAccountTabScreen screen = new UserAccountTabScreen(activity);
        activity.setContentView(screen);
        settle();

        assertEquals("Asha Rao", ((TextView) screen.findViewById(R.id.tv_profile_name)).getText().toString());
        assertEquals("1 followers · 0 following", ((TextView) screen.findViewById(R.id.tv_profile_counts)).getText().toString());
        assertEquals(1, screen.posts.size());
        assertEquals("My first post", screen.posts.get(0).getAsJsonObject().get("text").getAsString());
        assertEquals(View.VISIBLE, screen.verifyEmailBar.getVisibility());

        // Tapping the yellow bar's call to action opens the member's own profile: the intent names
        // UserProfileActivity with argUserID "1".
        screen.yellowBarCta.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenroza.app.features.userprofile.UserProfileActivity", next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("argUserID"));

        // Once the server has the user verified, the bar goes on the next load.
        server.find("users", "1").addProperty("is_verified", true);
        // The intent carries ARG_IS_ACCOUNT_VERIFIED as true, and the server row now has
        // is_verified true, so the reload after settle() hides the bar.
        screen.onNewIntent(new Intent().putExtra("ARG_IS_ACCOUNT_VERIFIED", true));
        settle();
        assertEquals(View.GONE, screen.verifyEmailBar.getVisibility());
    }

    @Test
    public void theAddBioNoticeOpensTheStatusEditorWithTheMembersStatus() throws Exception {
        server.table("users").add(json("{id:'7',first_name:'Asha',last_name:'Rao',status:'Painter'}"));
        UserPrefs.editor.putString("id", "7").commit();
        // ARG_ADD_BIO goes on the hosting activity's intent, not on the screen, so the screen
        // reads it from its activity.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class,
                new Intent().putExtra("ARG_ADD_BIO", true)).setup().get();

        UserAccountTabScreen screen = new UserAccountTabScreen(activity);
        activity.setContentView(screen);
        settle();

        // No tap happens before this, so the status editor is expected to start on its own once
        // the profile has loaded, carrying the status "Painter" as USER_STATUS.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenroza.app.features.account.UpdateUserStatusActivity", editor.getComponent().getClassName());
        assertEquals("Painter", editor.getStringExtra("USER_STATUS"));
    }
}
