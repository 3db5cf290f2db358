/*
 * Static helpers shared by the background post services. They read a local file or image and
 * upload it with a blocking call. They turn the server answer into a url or a post id. They also
 * send the start, progress, success and failure broadcasts and post the progress and finished
 * notifications. A service calls them in this order: broadcastStart and notifyProgress, then the
 * uploads, then broadcastSuccess with notifyDone, or broadcastFailed with notifyDone. The same
 * temporary id runs through all of these calls.
 */
package com.fenroza.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.prefs.AppUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * What the background post uploads (video, document, citizen news) share: reading and sending a
 * file or image, and the local broadcasts and notifications of UploadMediaService (same actions,
 * extras and channel), so the screens that follow post uploads follow these too.
 */
public final class PostUploads {

    /**
     * The receivers of post uploads listen for these action and extra names, so changing one here
     * stops those screens from following these uploads.
     */
    static final String CHANNEL_ID = "1";
    static final String BROADCAST_START_CREATE_POST = "com.ff21.community.CreatePostStart";
    static final String BROADCAST_UPLOAD_PROGRESS = "com.ff21.community.UploadProgress";
    static final String BROADCAST_CREATE_POST_SUCCESS = "com.ff21.community.CreatePostSuccess";
    static final String BROADCAST_CREATE_POST_FAILED = "com.ff21.community.CreatePostFailed";
    static final String ARG_POST_ID = "ARG_POST_ID";
    static final String ARG_POST_ID_TEMP = "ARG_POST_ID_TEMP";
    static final String ARG_TOTAL_UPLOAD = "ARG_TOTAL_UPLOAD";
    static final String ARG_UPLOAD_PROGRESS = "ARG_UPLOAD_PROGRESS";
    static final String ARG_PREVIEW_IMAGE = "ARG_PREVIEW_IMAGE";

    /**
     * Only static members, so no instance is made.
     */
    private PostUploads() {
    }

    /** The bytes behind uri (a plain path or file: Uri is read as a file); null when they cannot be read. */
    public static byte[] read(Context context, Uri uri) {
        // A uri without a scheme, such as a bare path like "/storage/a.pdf", is opened directly as
        // a file.
        boolean isFile = uri.getScheme() == null || "file".equals(uri.getScheme());
        // The resolver may return null instead of throwing, which is checked next.
        // Try-with-resources closes the stream on every path.
        try (InputStream in = isFile ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Sends the file at uri (on this thread) and answers its server url; null when it failed. */
    static String uploadFile(Context context, Uri uri, String type) {
        // A uri that is already on the web needs no upload and is returned as its own url.
        if (AppUtils.isHttpUri(uri)) {
            return uri.toString();
        }
        byte[] bytes = read(context, uri);
        if (bytes == null) {
            return null;
        }
        String mime = context.getContentResolver().getType(uri);
        String name = AppUtils.getFileName(context.getContentResolver(), uri, true);
        // Without a known type the bytes are sent as application/octet-stream, and without a name
        // the part is called "file".
        RequestBody body = RequestBody.create(bytes, MediaType.parse(mime == null ? "application/octet-stream" : mime));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name == null ? "file" : name, body);
        try {
            // execute() blocks until the answer arrives, so callers must already be off the main
            // thread, as a JobIntentService's work is.
            Response<JsonElement> response = ServiceManager.api.uploadFile(ServiceManager.toRequestBody(type), part).execute();
            // An unsuccessful answer, or one without "file_url", gives null just like an I/O
            // error.
            return urlOf(response, "file_url");
        } catch (IOException e) {
            return null;
        }
    }

    /** Sends the image at uri as the base64 the image upload takes, and answers its url; null when it failed. */
    static String uploadImage(Context context, Uri uri) {
        if (AppUtils.isHttpUri(uri)) {
            return uri.toString();
        }
        // A null here means the image could not be read or resized, and the upload is skipped.
        String base64 = AppUtils.resizeImageToBase64(context, uri);
        if (base64 == null) {
            return null;
        }
        try {
            Response<JsonElement> response = ServiceManager.api.uploadImageString(ServiceManager.toRequestBody("POST"),
                    ServiceManager.toRequestBody(base64), ServiceManager.toRequestBody("image"), null).execute();
            return urlOf(response, "image_url");
        } catch (IOException e) {
            return null;
        }
    }

    /** The id of the post in a create or edit answer; null when the server refused it. */
    static String postId(Response<JsonElement> response) {
        JsonElement body = response.body();
        if (!ServiceManager.isSuccessful(body, response) || !body.isJsonObject()) {
            return null;
        }
        JsonObject answer = body.getAsJsonObject();
        // Only the wrapped form {"post":{"id":…}} is read here. A bare top-level "id" gives null.
        return answer.has("post") ? answer.getAsJsonObject("post").get("id").getAsString() : null;
    }

    /**
     * Returns the string under key only for a successful JSON object answer that has that key, and
     * null otherwise.
     */
    private static String urlOf(Response<JsonElement> response, String key) {
        JsonElement body = response.body();
        if (!ServiceManager.isSuccessful(body, response) || !body.isJsonObject() || !body.getAsJsonObject().has(key)) {
            return null;
        }
        return body.getAsJsonObject().get(key).getAsString();
    }

    /**
     * The temporary id goes out under ARG_POST_ID so screens can show a placeholder for the post
     * until success replaces it.
     */
    static void broadcastStart(Context context, int tempId, int total, Uri preview) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BROADCAST_START_CREATE_POST)
                .putExtra(ARG_POST_ID, tempId).putExtra(ARG_TOTAL_UPLOAD, total).putExtra(ARG_PREVIEW_IMAGE, preview));
    }

    static void broadcastProgress(Context context, int tempId, int done, int total, Uri preview) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BROADCAST_UPLOAD_PROGRESS)
                .putExtra(ARG_POST_ID, tempId).putExtra(ARG_UPLOAD_PROGRESS, done).putExtra(ARG_TOTAL_UPLOAD, total)
                .putExtra(ARG_PREVIEW_IMAGE, preview));
    }

    /**
     * The temporary id is sent under its own key so receivers can match the placeholder to the
     * real post.
     */
    static void broadcastSuccess(Context context, int tempId, String postId) {
        Intent intent = new Intent(BROADCAST_CREATE_POST_SUCCESS).putExtra(ARG_POST_ID_TEMP, tempId);
        try {
            // A numeric id goes out as an int and any other as a String, so "42" becomes 42 and
            // "a1" stays "a1". Receivers must accept both types.
            intent.putExtra(ARG_POST_ID, Integer.parseInt(postId));
        } catch (NumberFormatException e) {
            intent.putExtra(ARG_POST_ID, postId);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    static void broadcastFailed(Context context, int tempId, Intent original) {
        Intent intent = new Intent(BROADCAST_CREATE_POST_FAILED);
        if (original.getExtras() != null) {
            // All of the job's extras are copied so a retry can rebuild the same upload from the
            // broadcast.
            intent.putExtras(original.getExtras());
        }
        // Put after the copy, so the temporary id overwrites any extra of the same name.
        intent.putExtra(ARG_POST_ID, tempId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** The ongoing "on its way" notification with done of total steps. */
    static void notifyProgress(Context context, int id, String title, int done, int total) {
        // setOnlyAlertOnce keeps each progress update from sounding again. setOngoing keeps the
        // notification from being swiped away while it runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context))
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(title)
                .setContentText(done + "/" + total)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setProgress(total, done, false);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    /** Replaces the progress notification id by a finished one that opens target when tapped. */
    static void notifyDone(Context context, int id, String title, Intent target) {
        // The finished notice goes under id + 1 and the progress one is cancelled, so for id -5
        // the result appears as -4. The id doubles as the PendingIntent request code, which keeps
        // each upload's tap target separate.
        NotificationManagerCompat.from(context).cancel(id);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context))
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true);
        if (target != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, target,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManagerCompat.from(context).notify(id + 1, builder.build());
    }

    private static String channel(Context context) {
        // The channel is created on every call from Android O on. Creating an existing channel
        // again leaves its importance as the user set it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Activity notifications", NotificationManager.IMPORTANCE_HIGH));
        }
        return CHANNEL_ID;
    }
}
