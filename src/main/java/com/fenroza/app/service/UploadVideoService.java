/*
 * Uploads a single-video post in the background. startUpload packs the post fields, both URIs and
 * the two list values (as string arrays) into an Intent and queues it. onHandleWork uploads the
 * video and then the thumbnail if there is one, wraps them in one media JSON object, and creates
 * or edits the post through ServiceManager.api. Each step is mirrored as a PostUploads broadcast
 * and a notification under one temporary id, and failed() reports every fatal step the same way.
 * The run counts as a success only when the server answer yields a saved post id.
 */
package com.fenroza.app.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.prefs.UserPrefs;
import app.view.listeners.events.VideoPostUploadedEvent;
import retrofit2.Response;

/**
 * Posts (or edits) a post with one video in the background: uploads the video and its thumbnail,
 * then creates or edits the post with them. The progress, success and failure go out as
 * UploadMediaService's broadcasts and notifications, and a VideoPostUploadedEvent tells the open
 * screens (source "COMPLAINTS" for a complaint, else "FEED_POST").
 */
public class UploadVideoService extends JobIntentService {

    /**
     * Keys shared by startUpload and onHandleWork; several values differ from their constant
     * names, so readers must use these constants rather than literal strings.
     */
    static final String ARG_POST_ID = "ARG_POST_ID";
    static final String ARG_TITLE = "ARG_POST_TITLE";
    static final String ARG_TEXT = "ARG_POST_TEXT";
    static final String ARG_MENTIONS = "ARG_POST_MENTION_JSON";
    static final String ARG_TOPIC_ID = "ARG_TOPIC_ID";
    static final String ARG_PREVIEW_LINK = "ARG_PREVIEW_LINK";
    static final String ARG_PREVIEW_IMAGE = "ARG_PREVIEW_IMAGE";
    static final String ARG_PREVIEW_TITLE = "ARG_PREVIEW_TITLE";
    static final String ARG_PREVIEW_SOURCE = "ARG_PREVIEW_SOURCE";
    static final String ARG_PREVIEW_SOURCE_ID = "ARG_PREVIEW_SOURCE_ID";
    static final String ARG_LAT = "ARG_LAT";
    static final String ARG_LONG = "ARG_LONG";
    static final String ARG_PLACE_VISIBILITY = "ARG_POST_PLACE_VISIBILITY";
    static final String ARG_PEOPLE_TO_MEET = "ARG_PEOPLE_TO_MEET_ID";
    static final String ARG_VIDEO_URI = "ARG_VIDEO_URI";
    static final String ARG_THUMBNAIL_URI = "ARG_THUMBNAIL_URI";
    static final String ARG_ENTRY_POINT = "ARG_ENTRY_POINT";
    static final String ARG_IS_ANNOUNCEMENT = "ARG_IS_ANNOUNCEMENT";
    static final String ARG_PRICE = "ARG_PRICE";
    static final String ARG_POST_TO_FEED = "ARG_POST_TO_FEED";
    static final String ARG_BUSINESS_PLACE_ID = "ARG_BUSINESS_PLACE_ID";
    static final String ARG_IS_COMPLAINT = "ARG_IS_COMPLAINT";
    static final String ARG_ANONYMOUS = "ARG_ANONYMOUS";

    /** Queues the post; an empty or null postId creates a new one. */
    public static void startUpload(Context context, String postId, String title, String text, String mentionJson,
                                   String topicId, String previewLink, String previewImage, String previewTitle,
                                   String previewSource, String previewSourceId, String lat, String lng,
                                   List<String> placeVisibility, List<String> peopleToMeet, Uri videoUri,
                                   Uri thumbnailUri, String entryPoint, String isAnnouncement, String price,
                                   boolean postToFeed, String businessPlaceId, boolean isComplaint, boolean anonymous) {
        // placeVisibility and peopleToMeet must be non-null because toArray is called on them; an
        // empty list travels as an empty array.
        Intent intent = new Intent(context, UploadVideoService.class)
                .putExtra(ARG_POST_ID, postId).putExtra(ARG_TITLE, title).putExtra(ARG_TEXT, text)
                .putExtra(ARG_MENTIONS, mentionJson).putExtra(ARG_TOPIC_ID, topicId)
                .putExtra(ARG_PREVIEW_LINK, previewLink).putExtra(ARG_PREVIEW_IMAGE, previewImage)
                .putExtra(ARG_PREVIEW_TITLE, previewTitle).putExtra(ARG_PREVIEW_SOURCE, previewSource)
                .putExtra(ARG_PREVIEW_SOURCE_ID, previewSourceId).putExtra(ARG_LAT, lat).putExtra(ARG_LONG, lng)
                .putExtra(ARG_PLACE_VISIBILITY, placeVisibility.toArray(new String[0]))
                .putExtra(ARG_PEOPLE_TO_MEET, peopleToMeet.toArray(new String[0]))
                .putExtra(ARG_VIDEO_URI, videoUri).putExtra(ARG_THUMBNAIL_URI, thumbnailUri)
                .putExtra(ARG_ENTRY_POINT, entryPoint).putExtra(ARG_IS_ANNOUNCEMENT, isAnnouncement)
                .putExtra(ARG_PRICE, price).putExtra(ARG_POST_TO_FEED, postToFeed)
                .putExtra(ARG_BUSINESS_PLACE_ID, businessPlaceId).putExtra(ARG_IS_COMPLAINT, isComplaint)
                .putExtra(ARG_ANONYMOUS, anonymous);
        // Job id 1007 must be the same on every enqueue of this class; JobIntentService runs the
        // queued intents one after another on a background thread.
        enqueueWork(context, UploadVideoService.class, 1007, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Temporary id that ties this run's broadcasts and notifications together; it is zero or
        // negative (nextInt 7 gives -7).
        int tempId = -Math.abs(new Random().nextInt());
        Uri video = intent.getParcelableExtra(ARG_VIDEO_URI);
        Uri thumbnail = intent.getParcelableExtra(ARG_THUMBNAIL_URI);
        // Uri.EMPTY counts as no thumbnail, the same as null.
        boolean hasThumbnail = thumbnail != null && !Uri.EMPTY.equals(thumbnail);
        // The steps are the video, the optional thumbnail and the post call: 3 with a thumbnail, 2
        // without.
        int steps = hasThumbnail ? 3 : 2;
        // While uploading, the preview is the thumbnail when there is one, otherwise the video
        // itself.
        PostUploads.broadcastStart(this, tempId, steps, hasThumbnail ? thumbnail : video);
        PostUploads.notifyProgress(this, tempId, "Your post is on the way!", 0, steps);

        // A missing video URI or a failed video upload is fatal, and nothing is posted.
        String videoUrl = video == null ? null : PostUploads.uploadFile(this, video, "POST");
        if (videoUrl == null) {
            failed(tempId, intent);
            return;
        }
        // After the video, progress is 1 of steps (1/3 or 1/2); the post call itself reports no
        // progress step.
        PostUploads.broadcastProgress(this, tempId, 1, steps, video);
        PostUploads.notifyProgress(this, tempId, "Your post is on the way!", 1, steps);
        String thumbnailUrl = "";
        if (hasThumbnail) {
            thumbnailUrl = PostUploads.uploadImage(this, thumbnail);
            // A failed thumbnail upload is not fatal; the post goes out with an empty thumbnail
            // URL.
            if (thumbnailUrl == null) {
                thumbnailUrl = "";
            }
            // With a thumbnail, the last progress reported before the post call is 2/3.
            PostUploads.broadcastProgress(this, tempId, 2, steps, thumbnail);
            PostUploads.notifyProgress(this, tempId, "Your post is on the way!", 2, steps);
        }

        // The single media item carries the video URL under both "video" and "url", plus the
        // thumbnail URL, which may be empty; the same URLs are also passed as separate arguments
        // below.
        JsonObject media = new JsonObject();
        media.addProperty("type", "VIDEO");
        media.addProperty("video", videoUrl);
        media.addProperty("url", videoUrl);
        media.addProperty("thumbnail", thumbnailUrl);
        List<Object> mediaList = Collections.<Object>singletonList(media);
        String postId = intent.getStringExtra(ARG_POST_ID);
        // list() turns absent arrays into empty lists, so the API calls never receive null for
        // these values.
        List<String> places = list(intent.getStringArrayExtra(ARG_PLACE_VISIBILITY));
        List<String> topics = list(intent.getStringArrayExtra(ARG_PEOPLE_TO_MEET));
        String businessPlace = intent.getStringExtra(ARG_BUSINESS_PLACE_ID);
        try {
            Response<JsonElement> response;
            // Both an empty or null id and "0" create a new post; any other id edits that post.
            if (TextUtils.isEmpty(postId) || "0".equals(postId)) {
                // Creation also sends fixed values not taken from the intent: a one-item list
                // holding "-1", an empty map, an empty string and a final false.
                response = ServiceManager.api.createPostReco(intent.getStringExtra(ARG_TITLE), intent.getStringExtra(ARG_TEXT),
                        intent.getStringExtra(ARG_MENTIONS), intent.getStringExtra(ARG_TOPIC_ID),
                        intent.getStringExtra(ARG_PREVIEW_LINK), intent.getStringExtra(ARG_PREVIEW_IMAGE),
                        intent.getStringExtra(ARG_PREVIEW_TITLE), intent.getStringExtra(ARG_PREVIEW_SOURCE),
                        intent.getStringExtra(ARG_PREVIEW_SOURCE_ID), mediaList, thumbnailUrl, videoUrl,
                        intent.getStringExtra(ARG_LAT), intent.getStringExtra(ARG_LONG), places,
                        Collections.singletonList("-1"), Collections.<String, String>emptyMap(), topics,
                        UserPrefs.getCommunityName(), intent.getBooleanExtra(ARG_ANONYMOUS, false),
                        intent.getStringExtra(ARG_ENTRY_POINT), "", intent.getStringExtra(ARG_IS_ANNOUNCEMENT),
                        intent.getStringExtra(ARG_PRICE), intent.getBooleanExtra(ARG_POST_TO_FEED, false),
                        businessPlace, false).execute();
            } else {
                // Unlike creation, editing sends no anonymous flag, entry point, announcement flag
                // or price.
                response = ServiceManager.api.editPostReco(postId, intent.getStringExtra(ARG_TITLE),
                        intent.getStringExtra(ARG_TEXT), intent.getStringExtra(ARG_MENTIONS),
                        intent.getStringExtra(ARG_TOPIC_ID), intent.getStringExtra(ARG_PREVIEW_LINK),
                        intent.getStringExtra(ARG_PREVIEW_IMAGE), intent.getStringExtra(ARG_PREVIEW_TITLE),
                        intent.getStringExtra(ARG_PREVIEW_SOURCE), intent.getStringExtra(ARG_PREVIEW_SOURCE_ID),
                        mediaList, thumbnailUrl, videoUrl, intent.getStringExtra(ARG_LAT), intent.getStringExtra(ARG_LONG),
                        places, Collections.<String, String>emptyMap(), topics, UserPrefs.getCommunityName(),
                        intent.getBooleanExtra(ARG_POST_TO_FEED, false), businessPlace, false).execute();
            }
            // A null id means the server did not confirm the post, and it is handled the same as a
            // failed upload.
            String savedId = PostUploads.postId(response);
            if (savedId == null) {
                failed(tempId, intent);
                return;
            }
            PostUploads.broadcastSuccess(this, tempId, savedId);
            // This class name string must match PostDetailActivity's full name; a rename is not
            // caught at compile time.
            Intent detail = new Intent().setClassName(this, "com.fenroza.app.features.posts.details.PostDetailActivity")
                    .putExtra("argPostId", savedId).putExtra("isNewPost", true).putExtra("launched_from_notification", true);
            PostUploads.notifyDone(this, tempId, "Posted successfully", detail);
            // This event is posted only after the success broadcast and notification; failures
            // post no VideoPostUploadedEvent.
            EventBus.getDefault().post(new VideoPostUploadedEvent(intent.getBooleanExtra(ARG_IS_COMPLAINT, false) ? "COMPLAINTS" : "FEED_POST"));
        } catch (IOException e) {
            // Only an IOException from execute is caught here.
            failed(tempId, intent);
        }
    }

    /**
     * Shared failure path. The broadcast carries the original intent, and the failure notification
     * gets a null intent, so tapping it opens nothing.
     */
    private void failed(int tempId, Intent intent) {
        PostUploads.broadcastFailed(this, tempId, intent);
        PostUploads.notifyDone(this, tempId, "Upload failed. Try again!", null);
    }

    /**
     * A null array becomes a new empty ArrayList. Otherwise Arrays.asList gives a fixed-size list
     * backed by the array, so callers must not add or remove items.
     */
    static List<String> list(String[] values) {
        return values == null ? new ArrayList<String>() : Arrays.asList(values);
    }
}
