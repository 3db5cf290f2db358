/*
 * Runs the upload services' work handlers directly, on intents like the one startUpload enqueues,
 * without the job scheduler, and checks the uploads and posts tables. Each test clears both
 * tables, seeds member u9 and signs them in, writes a small media file to the app cache dir, then
 * calls onHandleWork and settle(). Photo posts go through UploadMediaService, whose image upload
 * is expected to happen before the post is created with its URL. The video test uses
 * UploadVideoService with a plain file path as its Uri.
 */
package com.fenroza.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.prefs.UserPrefs;

public class UploadMediaServiceTest extends ServerTest {

    /** The post's photo is uploaded first, then the post is created with it. */
    @Test
    public void uploadsThePhotoThenCreatesThePost() throws Exception {
        // Cleared so that size checks and index 0 below refer only to this test's rows.
        server.table("uploads").clear();
        server.table("posts").clear();
        JsonObject user = new JsonObject();
        user.addProperty("id", "u9");
        user.addProperty("first_name", "Meera");
        server.table("users").add(user);
        UserPrefs.editor.putString("id", "u9").commit();
        Context context = RuntimeEnvironment.getApplication();
        // A 40 by 30 bitmap filled green and saved as a full-quality PNG gives the service a real,
        // decodable image to read.
        File photo = new File(context.getCacheDir(), "market.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The work item startUpload enqueues (JobIntentService hands it to the job scheduler).
        Intent work = new Intent(context, UploadMediaService.class)
                .putExtra(UploadMediaService.ARG_POST_ID, "0")
                .putExtra(UploadMediaService.ARG_POST_TITLE, "Sunday market")
                .putExtra(UploadMediaService.ARG_POST_TEXT, "Fresh mangoes at the corner stall")
                .putExtra(UploadMediaService.ARG_POST_MENTION_JSON, "[]")
                .putExtra(UploadMediaService.ARG_LAT, "12.97")
                .putExtra(UploadMediaService.ARG_LONG, "77.59")
                .putExtra(UploadMediaService.ARG_POST_PLACE_VISIBILITY, new String[0])
                .putExtra(UploadMediaService.ARG_PEOPLE_TO_MEET_ID, new String[0])
                .putExtra(UploadMediaService.ARG_UPLOAD_IMAGE_URI, new Uri[]{Uri.fromFile(photo)})
                .putExtra(UploadMediaService.ARG_IS_ANNOUNCEMENT, "false");
        // Only create() runs on the service; onHandleWork is then called directly on the test
        // thread.
        UploadMediaService service = Robolectric.buildService(UploadMediaService.class).create().get();
        service.onHandleWork(work);
        settle();

        // One upload row for the one image. Its id appears in the post's media URL as
        // "uploads/<id>." followed by an extension.
        assertEquals(1, server.table("uploads").size());
        String uploadId = server.table("uploads").get(0).get("id").getAsString();
        JsonObject post = server.table("posts").get(0);
        assertEquals("Sunday market", post.get("title").getAsString());
        // created_by comes from the signed-in u9, not from any intent extra.
        assertEquals("u9", post.getAsJsonObject("created_by").get("id").getAsString());
        assertTrue(post.getAsJsonArray("media").get(0).getAsJsonObject().get("url").getAsString()
                .contains("uploads/" + uploadId + "."));
    }

    /** Two posts handled one after the other by the same service each get their own photo. */
    @Test
    public void eachPostOfTheSameServiceKeepsItsOwnPhoto() throws Exception {
        server.table("uploads").clear();
        server.table("posts").clear();
        JsonObject user = new JsonObject();
        user.addProperty("id", "u9");
        server.table("users").add(user);
        UserPrefs.editor.putString("id", "u9").commit();
        Context context = RuntimeEnvironment.getApplication();
        // One service instance handles both items back to back, so a photo left over from the
        // first item would show up in the second post's media.
        UploadMediaService service = Robolectric.buildService(UploadMediaService.class).create().get();
        service.onHandleWork(photoPost(context, "Sunday market", Color.GREEN));
        service.onHandleWork(photoPost(context, "Lake walk", Color.BLUE));
        settle();

        // One upload for each post.
        assertEquals(2, server.table("uploads").size());
        for (int n = 0; n < 2; n++) {
            // The server lists the newest post first.
            JsonObject post = server.table("posts").get(1 - n);
            // n indexes uploads in handling order and posts from the newest: upload 0 and post 1
            // are "Sunday market", while upload 1 and post 0 are "Lake walk".
            assertEquals(n == 0 ? "Sunday market" : "Lake walk", post.get("title").getAsString());
            // Exactly one media entry per post, so neither post picked up the other's photo.
            assertEquals(1, post.getAsJsonArray("media").size());
            assertTrue(post.getAsJsonArray("media").get(0).getAsJsonObject().get("url").getAsString()
                    .contains("uploads/" + server.table("uploads").get(n).get("id").getAsString() + "."));
        }
    }

    /**
     * Builds a minimal photo-post intent with a title, empty visibility and people lists, one
     * image Uri and the announcement flag. The file name is the title plus .png, so the two posts
     * write separate files.
     */
    private static Intent photoPost(Context context, String title, int color) throws Exception {
        File photo = new File(context.getCacheDir(), title + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(context, UploadMediaService.class)
                .putExtra(UploadMediaService.ARG_POST_ID, "0")
                .putExtra(UploadMediaService.ARG_POST_TITLE, title)
                .putExtra(UploadMediaService.ARG_POST_PLACE_VISIBILITY, new String[0])
                .putExtra(UploadMediaService.ARG_PEOPLE_TO_MEET_ID, new String[0])
                .putExtra(UploadMediaService.ARG_UPLOAD_IMAGE_URI, new Uri[]{Uri.fromFile(photo)})
                .putExtra(UploadMediaService.ARG_IS_ANNOUNCEMENT, "false");
    }

    /** A picked video is kept as a plain path; it is read as a file, uploaded and the post made with it. */
    @Test
    public void uploadsAVideoFromItsPathThenCreatesThePost() throws Exception {
        server.table("uploads").clear();
        server.table("posts").clear();
        JsonObject user = new JsonObject();
        user.addProperty("id", "u9");
        server.table("users").add(user);
        UserPrefs.editor.putString("id", "u9").commit();
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getCacheDir(), "walk.mp4");
        // The content is a short fixed byte array; the test checks only that an uploaded URL ends
        // up on the post.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});

        // Uri.parse of a bare path gives a Uri with no scheme: the plain-path form this service
        // reads as a file.
        Intent work = new Intent(context, UploadVideoService.class)
                .putExtra(UploadVideoService.ARG_TEXT, "Evening walk by the lake")
                .putExtra(UploadVideoService.ARG_PLACE_VISIBILITY, new String[0])
                .putExtra(UploadVideoService.ARG_PEOPLE_TO_MEET, new String[0])
                .putExtra(UploadVideoService.ARG_VIDEO_URI, Uri.parse(video.getPath()))
                .putExtra(UploadVideoService.ARG_IS_ANNOUNCEMENT, "false");
        // The service is built, created and run in one chain; no reference to it is kept.
        Robolectric.buildService(UploadVideoService.class).create().get().onHandleWork(work);
        settle();

        JsonObject post = server.table("posts").get(0);
        assertEquals("Evening walk by the lake", post.get("text").getAsString());
        // The post's video field holds a URL under the server's uploads path.
        assertTrue(post.get("video").getAsString().contains("uploads/"));
    }
}
