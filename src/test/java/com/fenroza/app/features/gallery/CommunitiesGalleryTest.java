/*
 * Walks the community gallery screen through its load, preview, upload and pick steps against the
 * fake server. Posts seeded for one user, who is signed in through UserPrefs, fill the adapter
 * once settle() completes the load. The grid is then laid out so a tile can be clicked. Results
 * from the caption screen and the image picker are fed back as activity results, the first
 * directly and the second through the Robolectric shadow.
 */
package com.fenroza.app.features.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.features.meetups.AddCaptionActivity;
import com.fenroza.app.features.userprofile.PhotoPreviewActivity;
import com.fenroza.testing.Seed;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.prefs.UserPrefs;

public class CommunitiesGalleryTest extends ServerTest {

    @Test
    public void showsTheAlbumAndAddsACaptionedPhoto() throws Exception {
        Seed.user(server, "651", "Mira");
        // Of the three posts, 752 carries only a video URL and the other two an image URL, so the
        // album is expected to hold 753 and 751.
        Seed.post(server, "751", "651", "https://img.example.org/1.jpg", "");
        Seed.post(server, "752", "651", "", "https://video.example.org/2.mp4");
        Seed.post(server, "753", "651", "https://img.example.org/3.jpg", "");
        UserPrefs.editor.putString("id", "651").commit();

        CommunitiesGallery gallery = Robolectric.buildActivity(CommunitiesGallery.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunitiesGallery.class)).setup().get();
        settle();
        // The album holds the photos, newest first.
        assertEquals(2, gallery.adapter.getItemCount());
        assertEquals(753, gallery.adapter.items.get(0).getId());

        RecyclerView grid = gallery.galleryRecyclerView;
        // A RecyclerView creates no view holders until it is measured and laid out; the 1080 by
        // 1800 box gives both tiles room, so position 1 has a holder to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1800);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("ARG_POSITION", -1));
        // The static galleryItems list is filled with the same two photos when the preview starts.
        assertEquals(2, CommunitiesGallery.galleryItems.size());

        // Back from the caption screen with a photo: it shows at once and is uploaded.
        File photo = new File(gallery.getCacheDir(), "new.jpg");
        // A real 40 by 30 JPEG is written to the cache so the upload path has a file to read and
        // encode.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent captioned = new Intent().putExtra("ARG_MEDIA_CAPTION", "Sunset at the lake")
                .putExtra("ARG_POST_URI", Uri.fromFile(photo));
        // The new photo joins the adapter before settle(), so it shows before its upload finishes.
        gallery.onActivityResult(15323, Activity.RESULT_OK, captioned);
        assertEquals(3, gallery.adapter.getItemCount());
        settle();

        // Index 3 is the fourth row, the only one added after the three seeds; its image goes up
        // as a base64 JPEG data URI, and the adapter's first item then carries the server's id for
        // it.
        JsonObject uploaded = server.table("posts").get(3);
        assertEquals("Sunset at the lake", uploaded.get("text").getAsString());
        assertTrue(uploaded.get("image").getAsString().startsWith("data:image/jpeg;base64,"));
        assertEquals(uploaded.get("id").getAsInt(), gallery.adapter.items.get(0).getId());

        // A photo picked with the add button goes to the caption screen as a photo.
        gallery.fabAddGallaryPic.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(gallery).getNextStartedActivityForResult();
        // The picker's result is returned through the shadow for the intent the button started,
        // with the cached file as the picked data; the gallery must then start the caption screen
        // with REQUEST_IMAGE.
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(AddCaptionActivity.REQUEST_IMAGE, shadowOf(gallery).getNextStartedActivityForResult().requestCode);
    }
}
