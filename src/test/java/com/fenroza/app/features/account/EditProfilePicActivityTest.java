/*
 * Covers the profile photo editor. The screen loads the user's pictures into numbered slots, and
 * tapping a photo makes it the default on both the picture row and the user row. Removing that
 * photo falls back to the remaining one. Each step is followed by settle so the server calls
 * finish before the checks.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.prefs.UserPrefs;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EditProfilePicActivityTest extends ServerTest {

    /**
     * Builds a picture row for user 1 whose small and large URLs share one path, with every
     * social-source flag false.
     */
    private static JsonObject picture(String id, boolean isDefault) {
        return JsonParser.parseString("{id:'" + id + "',user_id:'1',profile_picture:'http://pics/" + id + ".jpg',profile_picture_large:'http://pics/"
                + id + ".jpg',is_default:" + isDefault + ",is_facebook_dp:false,is_insta_dp:false,is_google_dp:false}").getAsJsonObject();
    }

    @Test
    public void makesASecondPhotoTheDefaultThenRemovesTheFirst() throws Exception {
        server.table("users").add(JsonParser.parseString("{id:'1',first_name:'Asha',profile_picture:'http://pics/p1.jpg'}").getAsJsonObject());
        server.table("profile_pictures").add(picture("p1", true));
        server.table("profile_pictures").add(picture("p2", false));
        UserPrefs.editor.putString("id", "1").commit();
        EditProfilePicActivity screen = Robolectric.buildActivity(EditProfilePicActivity.class).setup().get();
        settle();

        assertEquals("p1", screen.profilePic1.profilePicId);
        assertEquals("p2", screen.profilePic2.profilePicId);
        // Only two pictures exist, so the third slot stays empty with a null id.
        assertEquals(null, screen.profilePic3.profilePicId);

        screen.profilePic2.pictureView.performClick();
        settle();
        // Making p2 the default also copies its URL into the user's profile_picture.
        assertTrue(server.find("profile_pictures", "p2").get("is_default").getAsBoolean());
        assertEquals("http://pics/p2.jpg", server.find("users", "1").get("profile_picture").getAsString());

        // Removing the current default leaves p1 as the only picture. The user's profile_picture
        // returns to p1's URL, and the sole remaining slot is marked not removable.
        screen.profilePic2.removeButton.performClick();
        settle();
        assertEquals(1, server.table("profile_pictures").size());
        assertEquals("p1", screen.profilePic1.profilePicId);
        assertFalse(screen.profilePic1.removable);
        assertEquals("http://pics/p1.jpg", server.find("users", "1").get("profile_picture").getAsString());
    }
}
