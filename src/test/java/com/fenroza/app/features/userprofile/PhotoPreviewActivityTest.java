package com.fenroza.app.features.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.meetups.model.FeedPost;
import app.prefs.UserPrefs;

public class PhotoPreviewActivityTest extends ServerTest {

    @Test
    public void showsTheOwnersPhotoAndLikesIt() throws Exception {
        JsonObject owner = Seed.user(server, "661", "Mira");
        Seed.user(server, "662", "Asha");
        UserPrefs.editor.putString("id", "662").commit();
        PhotoPreviewActivity activity = open(owner, false, "771", "772");

        PhotoPreviewFragment page = (PhotoPreviewFragment) activity.pagerAdapter.currentFragment;
        assertEquals("Mira Rao", page.opName.getText().toString());
        assertEquals("Post 771", page.imageCaption.getText().toString());
        // Not the viewer's photo: no delete.
        assertEquals(View.GONE, page.deletePost.getVisibility());

        page.likeIcon.performClick();
        settle();
        assertEquals("1", page.likeCount.getText().toString());
        assertTrue(page.post.isLikedByUser());
    }

    @Test
    public void skippingAStoryInTheGalleryShowsTheNextPhoto() throws Exception {
        JsonObject owner = Seed.user(server, "663", "Ravi");
        UserPrefs.editor.putString("id", "663").commit();
        PhotoPreviewActivity activity = open(owner, true, "781", "782");
        PhotoPreviewFragment page = (PhotoPreviewFragment) activity.pagerAdapter.currentFragment;
        assertEquals(1, page.storiesProgressView.progressBars.size());
        assertEquals(0, page.storiesProgressView.current);

        activity.photoViewListener.onSkip();
        settle();

        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    private PhotoPreviewActivity open(JsonObject owner, boolean fromGallery, String... postIds) throws Exception {
        ArrayList<FeedPost> photos = new ArrayList<>();
        for (String id : postIds) {
            JsonObject post = Seed.post(server, id, owner.get("id").getAsString(), "https://img.example.org/" + id + ".jpg", "");
            post.add("created_by", owner);
            photos.add(new Gson().fromJson(post, FeedPost.class));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoPreviewActivity.start(host, photos, 0, owner.get("id").getAsString(), "IS_USER_PHOTOS", 1,
                "UserProfileActivity", fromGallery);
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        settle();
        return activity;
    }
}
