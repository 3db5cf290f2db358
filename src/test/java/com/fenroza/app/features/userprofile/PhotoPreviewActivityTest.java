/*
 * Opens PhotoPreviewActivity the way callers do: PhotoPreviewActivity.start runs from a plain host
 * activity, and the real activity is built from the intent it starts. open seeds one post per id,
 * owned by the given member, sets the full owner row as created_by and converts each post to a
 * FeedPost for start. The tests then act on the pager's current fragment: liking and unliking,
 * skipping a story in gallery mode, and sharing. Sharing downloads the image from the uploads
 * table into the Facebook SDK cache folder.
 */
package com.fenroza.app.features.userprofile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import app.meetups.model.FeedPost;
import app.prefs.UserPrefs;

public class PhotoPreviewActivityTest extends ServerTest {

    @Test
    public void showsTheOwnersPhotoAndLikesIt() throws Exception {
        JsonObject owner = Seed.user(server, "661", "Mira");
        Seed.user(server, "662", "Asha");
        UserPrefs.editor.putString("id", "662").commit();
        // The viewer (662) is not the owner (661), and the pager starts at index 0, so the first
        // page shows post 771.
        PhotoPreviewActivity activity = open(owner, false, "771", "772");

        PhotoPreviewFragment page = (PhotoPreviewFragment) activity.pagerAdapter.currentFragment;
        // The surname "Rao" comes from Seed.user, since this test passes only the first name.
        assertEquals("Mira Rao", page.opName.getText().toString());
        assertEquals("Post 771", page.imageCaption.getText().toString());
        // Not the viewer's photo: no delete.
        assertEquals(View.GONE, page.deletePost.getVisibility());

        // The first click likes the post: the count reads 1 and the post is marked as liked by the
        // viewer.
        page.likeIcon.performClick();
        settle();
        assertEquals("1", page.likeCount.getText().toString());
        assertTrue(page.post.isLikedByUser());

        // Unliking reaches the server too.
        page.likeIcon.performClick();
        settle();
        // The second click unlikes it, and the server row's liked_by array ends up empty.
        assertEquals(0, server.find("posts", "771").getAsJsonArray("liked_by").size());
    }

    @Test
    public void skippingAStoryInTheGalleryShowsTheNextPhoto() throws Exception {
        JsonObject owner = Seed.user(server, "663", "Ravi");
        UserPrefs.editor.putString("id", "663").commit();
        // fromGallery true gives the page a stories progress view, here with one bar and the
        // current index at 0.
        PhotoPreviewActivity activity = open(owner, true, "781", "782");
        PhotoPreviewFragment page = (PhotoPreviewFragment) activity.pagerAdapter.currentFragment;
        assertEquals(1, page.storiesProgressView.progressBars.size());
        assertEquals(0, page.storiesProgressView.current);

        // Skip is called on the activity's listener directly, not through a tap; the pager moves
        // from item 0 to item 1.
        activity.photoViewListener.onSkip();
        settle();

        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void sharingAPhotoOffersTheDownloadedImage() throws Exception {
        // The Facebook SDK (its cache folder keeps the download) starts with the process, from its manifest provider.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.ff21.community.FacebookInitProvider");
        // The uploads row maps this URL to the bytes 1, 2, 3, stored base64-encoded. open makes
        // post 791 point at the same uploads/791.jpg URL, so the share download receives exactly
        // those bytes.
        JsonObject owner = Seed.user(server, "664", "Nila");
        UserPrefs.editor.putString("id", "664").commit();
        JsonObject upload = new JsonObject();
        upload.addProperty("url", server.baseUrl() + "uploads/791.jpg");
        upload.addProperty("bytes", Base64.getEncoder().encodeToString(new byte[] {1, 2, 3}));
        server.table("uploads").add(upload);
        PhotoPreviewActivity activity = open(owner, false, "791");

        ((PhotoPreviewFragment) activity.pagerAdapter.currentFragment).shareIcon.performClick();
        settle();

        // The started intent wraps the ACTION_SEND intent under EXTRA_INTENT; the shared file's
        // Uri sits in EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("milo_image.jpg", shared.getLastPathSegment());
        // The file is written into the SDK cache folder as milo_image.jpg, with the exact
        // downloaded bytes.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(FacebookSdk.getCacheDir(), "milo_image.jpg").toPath()));
    }

    private PhotoPreviewActivity open(JsonObject owner, boolean fromGallery, String... postIds) throws Exception {
        ArrayList<FeedPost> photos = new ArrayList<>();
        for (String id : postIds) {
            // The image argument is a URL under the server's uploads path, and the video argument
            // is empty.
            JsonObject post = Seed.post(server, id, owner.get("id").getAsString(), server.baseUrl() + "uploads/" + id + ".jpg", "");
            // created_by is set to the full owner row, so the page can show the owner's name, not
            // just an id.
            post.add("created_by", owner);
            photos.add(new Gson().fromJson(post, FeedPost.class));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Start position 0; the owner id, "IS_USER_PHOTOS", 1 and "UserProfileActivity" pass
        // through as given.
        PhotoPreviewActivity.start(host, photos, 0, owner.get("id").getAsString(), "IS_USER_PHOTOS", 1,
                "UserProfileActivity", fromGallery);
        // Robolectric records activities started from host rather than launching them, so the
        // recorded intent is used to build PhotoPreviewActivity.
        Intent intent = shadowOf(host).getNextStartedActivity();
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        settle();
        return activity;
    }
}
