/*
 * Uploads a citizen news report in the background. startUpload flattens the picked media into two
 * parallel arrays, one of URIs and one of video flags, puts them on an Intent and queues it.
 * onHandleWork reads them back and uploads each item in order, videos as files and the rest as
 * images. It builds one JSON object per uploaded URL, then creates or edits the report through
 * ServiceManager.api. A progress notification with a per-run id is updated before each upload and
 * cancelled before any outcome event is posted, and the outcome reaches the screen only as an
 * UpdateScreenEvent on the default EventBus.
 */
package com.fenroza.app.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;

import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.post.media.MediaSelection;
import app.post.media.types.Media;
import app.view.listeners.events.UpdateScreenEvent;
import retrofit2.Response;

/**
 * Submits (or resubmits) a citizen news report in the background: uploads each picked image and
 * video (media already on the server are kept as they are), then sends the report. The
 * submitting screen hears the outcome as an UpdateScreenEvent (success, or the reason it failed).
 */
public class UploadMultiMediaService extends JobIntentService {

    /**
     * Extra keys shared by startUpload and onHandleWork; both sides must use the same constant or
     * the value reads back as null, false or 0.
     */
    static final String ARG_POST_ID = "ARG_POST_ID";
    static final String ARG_HEADLINE = "ARG_HEADLINE";
    static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";
    static final String ARG_MEDIA_URIS = "ARG_MEDIA_URIS";
    static final String ARG_MEDIA_VIDEO = "ARG_MEDIA_VIDEO";
    static final String ARG_PLACE = "ARG_PLACE";
    static final String ARG_TIME = "ARG_TIME";
    static final String ARG_ANONYMOUS = "ARG_ANONYMOUS";
    static final String ARG_CLIENT_TIME = "ARG_CLIENT_TIME";

    /** Queues the report; an empty postId submits a new one. */
    public static void startUpload(Context context, String postId, String headline, String description, List<Media> media,
                                   String place, String time, boolean anonymous, long clientTime) {
        // Index i of uris and of videos describes the same media item, and onHandleWork relies on
        // this pairing.
        Uri[] uris = new Uri[media.size()];
        boolean[] videos = new boolean[media.size()];
        for (int i = 0; i < media.size(); i++) {
            uris[i] = media.get(i).getUri();
            videos[i] = media.get(i).getMediaType() == MediaSelection.MediaType2.VIDEO;
        }
        Intent intent = new Intent(context, UploadMultiMediaService.class)
                .putExtra(ARG_POST_ID, postId).putExtra(ARG_HEADLINE, headline).putExtra(ARG_DESCRIPTION, description)
                .putExtra(ARG_MEDIA_URIS, uris).putExtra(ARG_MEDIA_VIDEO, videos).putExtra(ARG_PLACE, place)
                .putExtra(ARG_TIME, time).putExtra(ARG_ANONYMOUS, anonymous).putExtra(ARG_CLIENT_TIME, clientTime);
        // Job id 1009 must stay the same for every enqueue of this class; JobIntentService then
        // runs the queued intents one at a time on a background thread.
        enqueueWork(context, UploadMultiMediaService.class, 1009, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Random per-run notification id that is always zero or negative: nextInt 42 gives -42,
        // -42 also gives -42, and Integer.MIN_VALUE stays itself.
        int notificationId = -Math.abs(new Random().nextInt());
        Parcelable[] uris = intent.getParcelableArrayExtra(ARG_MEDIA_URIS);
        boolean[] videos = intent.getBooleanArrayExtra(ARG_MEDIA_VIDEO);
        // With no media extra there are zero uploads, and the report is sent with an empty media
        // list.
        int total = uris == null ? 0 : uris.length;
        List<Object> media = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            Uri uri = (Uri) uris[i];
            // If the flags array is missing or shorter than the URIs, the item counts as an image
            // instead of throwing.
            boolean video = videos != null && i < videos.length && videos[i];
            // Progress is shown before each upload, so with 3 items the bar reads 0/3, 1/3 and 2/3
            // and is cancelled without reaching 3/3.
            PostUploads.notifyProgress(this, notificationId, "Your news is on the way!", i, total);
            String url = video ? PostUploads.uploadFile(this, uri, "CITIZEN_NEWS") : PostUploads.uploadImage(this, uri);
            // One failed upload stops the whole report, and items already uploaded are not sent.
            if (url == null) {
                NotificationManagerCompat.from(this).cancel(notificationId);
                EventBus.getDefault().post(new UpdateScreenEvent(false, "A photo or video could not be uploaded. Try again"));
                return;
            }
            JsonObject item = new JsonObject();
            // The URL goes under both the type-specific key and "url"; for example, a video gives
            // {type: VIDEO, video: u, url: u}.
            item.addProperty("type", video ? "VIDEO" : "IMAGE");
            item.addProperty(video ? "video" : "image", url);
            item.addProperty("url", url);
            media.add(item);
        }
        String postId = intent.getStringExtra(ARG_POST_ID);
        try {
            Response<JsonElement> response;
            // TextUtils.isEmpty treats null and "" alike, so a missing post id creates a new
            // report and any other value edits that post.
            if (TextUtils.isEmpty(postId)) {
                response = ServiceManager.api.createCitizenNews(intent.getStringExtra(ARG_HEADLINE),
                        intent.getStringExtra(ARG_DESCRIPTION), media, intent.getStringExtra(ARG_PLACE),
                        intent.getStringExtra(ARG_TIME), intent.getBooleanExtra(ARG_ANONYMOUS, false),
                        intent.getLongExtra(ARG_CLIENT_TIME, 0)).execute();
            } else {
                response = ServiceManager.api.editCitizenNews(postId, intent.getStringExtra(ARG_HEADLINE),
                        intent.getStringExtra(ARG_DESCRIPTION), media, intent.getStringExtra(ARG_PLACE),
                        intent.getStringExtra(ARG_TIME), intent.getBooleanExtra(ARG_ANONYMOUS, false),
                        intent.getLongExtra(ARG_CLIENT_TIME, 0)).execute();
            }
            // Cancelled before the response is judged, so the progress notification never outlives
            // the run.
            NotificationManagerCompat.from(this).cancel(notificationId);
            // Success means PostUploads.postId returned an id; a null id, whatever its cause,
            // posts the failure message.
            if (PostUploads.postId(response) != null) {
                EventBus.getDefault().post(new UpdateScreenEvent(true, ""));
            } else {
                EventBus.getDefault().post(new UpdateScreenEvent(false, "The news could not be submitted. Try again"));
            }
        } catch (IOException e) {
            // Only an IOException from execute is caught here, and the screen gets a generic
            // failure message.
            NotificationManagerCompat.from(this).cancel(notificationId);
            EventBus.getDefault().post(new UpdateScreenEvent(false, "Something went wrong. Try again"));
        }
    }
}
