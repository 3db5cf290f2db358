/*
 * Background job that sends a video to a meetup chat. It uploads the file as meetup media with a
 * blocking call and puts the returned address into the chat message. It can optionally create a
 * feed post with the same video and the given tags. Finally it emits the message on the app's
 * real-time socket. Every failure is only logged; nothing is broadcast or shown to the user.
 */
package com.fenroza.app.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import app.prefs.UserPrefs;
import io.socket.client.Socket;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Sends a video to a group chat in the background (job 1003): uploads the file to the room's
 * media, then sends the message, with the video's address, to the room over the real-time socket.
 * Asked to, it also posts the message with the video on the feed, tagged with the group's
 * interests.
 */
public class UploadChatVideoService extends JobIntentService {
    public static final int JOB_ID = 1003;

    /**
     * The message travels as JSON text, and a null tag list becomes an empty one so the job always
     * finds a list.
     */
    public static void start(Context context, JSONObject message, Uri uri, boolean postOnFeed, ArrayList<String> peopleToMeet) {
        Intent intent = new Intent(context, UploadChatVideoService.class)
                .putExtra("message", message.toString())
                .putExtra("uri", uri)
                .putExtra("post_on_feed", postOnFeed)
                .putStringArrayListExtra("people_to_meet", peopleToMeet == null ? new ArrayList<>() : peopleToMeet);
        enqueueWork(context, UploadChatVideoService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            JSONObject message = new JSONObject(intent.getStringExtra("message"));
            Uri uri = intent.getParcelableExtra("uri");
            // The uri's path is read as a local file, so a content uri without a real path cannot
            // be sent.
            File file = new File(uri.getPath());
            String roomId = message.getString("room_id");
            // A "meetup_12" room becomes meetup id "12". Any other room id is used whole.
            String meetupId = roomId.startsWith("meetup_") ? roomId.substring("meetup_".length()) : roomId;
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(file, MediaType.parse("video/*")));
            Response<JsonElement> response = ServiceManager.api.addMediaToMeetup(ServiceManager.toRequestBody(meetupId),
                    ServiceManager.toRequestBody(""), ServiceManager.toRequestBody("mp4"), part).execute();
            // A refused upload stops the job before the feed post or the socket message.
            if (!ServiceManager.isSuccessful(response.body(), response)) {
                ServiceManager.logError("CHAT_VIDEO_UPLOAD", "HTTP " + response.code());
                return;
            }
            // The video's address is read from the "image" object's "image" field of the answer.
            String videoUrl = response.body().getAsJsonObject().getAsJsonObject("image").get("image").getAsString();
            message.put("video_url", videoUrl);
            // The video address is added and the uploading flag is removed, so the emitted message
            // no longer marks the video as uploading.
            message.remove("is_video_uploading");
            if (intent.getBooleanExtra("post_on_feed", false)) {
                ArrayList<String> tags = intent.getStringArrayListExtra("people_to_meet");
                // A failed feed post is logged but does not stop the chat message from being sent.
                try {
                    ServiceManager.api.createPostReco("", message.optString("message"), message.optString("user_mentions"), "", "", "", "", "", "",
                            Collections.emptyList(), videoUrl, "", "0", "0", Collections.singletonList("-1"), Collections.singletonList("-1"),
                            Collections.emptyMap(), tags, UserPrefs.getCommunityName(), false, "UploadChatVideoService", "", "false", "", false, "", false).execute();
                } catch (IOException e) {
                    ServiceManager.logError("CHAT_VIDEO_UPLOAD", String.valueOf(e));
                }
            }
            Socket socket = ((FenrozaApp) getApplication()).getRealtimeSocket();
            // Without a socket from the application, the message is silently not sent.
            if (socket != null) {
                if (!socket.connected()) {
                    socket.connect();
                }
                socket.emit("meetup_message", message);
            }
        } catch (JSONException | IOException | RuntimeException e) {
            ServiceManager.logError("CHAT_VIDEO_UPLOAD", String.valueOf(e));
        }
    }
}
