/*
 * Background job that creates or edits a post holding one document. It uploads the document first,
 * then the optional preview picture. It then builds a single DOCUMENT media entry and calls create
 * or edit with the post fields stored in the intent. The progress, success and failure broadcasts
 * and notifications all come from PostUploads under one temporary id.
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

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import retrofit2.Response;

/**
 * Posts (or edits) a post with one document in the background: uploads the document (and its
 * preview picture, if any), then creates or edits the post with it. Progress, success and failure
 * go out as UploadMediaService's broadcasts and notifications.
 */
public class UploadDocService extends JobIntentService {

    static final String ARG_DOCUMENT_URI = "ARG_DOCUMENT_URI";

    /** Queues the post; an empty or null postId creates a new one. */
    public static void startUpload(Context context, String postId, String title, String text, String mentionJson,
                                   String topicId, String previewLink, String previewImage, String previewTitle,
                                   String previewSource, String previewSourceId, String lat, String lng,
                                   List<String> placeVisibility, List<String> peopleToMeet, Uri documentUri,
                                   Uri thumbnailUri, String entryPoint, String isAnnouncement, String price,
                                   boolean postToFeed) {
        // The extras use UploadVideoService's keys, so both services read post fields the same
        // way. placeVisibility and peopleToMeet must not be null because they are turned into
        // arrays here.
        Intent intent = new Intent(context, UploadDocService.class)
                .putExtra(UploadVideoService.ARG_POST_ID, postId).putExtra(UploadVideoService.ARG_TITLE, title)
                .putExtra(UploadVideoService.ARG_TEXT, text).putExtra(UploadVideoService.ARG_MENTIONS, mentionJson)
                .putExtra(UploadVideoService.ARG_TOPIC_ID, topicId)
                .putExtra(UploadVideoService.ARG_PREVIEW_LINK, previewLink)
                .putExtra(UploadVideoService.ARG_PREVIEW_IMAGE, previewImage)
                .putExtra(UploadVideoService.ARG_PREVIEW_TITLE, previewTitle)
                .putExtra(UploadVideoService.ARG_PREVIEW_SOURCE, previewSource)
                .putExtra(UploadVideoService.ARG_PREVIEW_SOURCE_ID, previewSourceId)
                .putExtra(UploadVideoService.ARG_LAT, lat).putExtra(UploadVideoService.ARG_LONG, lng)
                .putExtra(UploadVideoService.ARG_PLACE_VISIBILITY, placeVisibility.toArray(new String[0]))
                .putExtra(UploadVideoService.ARG_PEOPLE_TO_MEET, peopleToMeet.toArray(new String[0]))
                .putExtra(ARG_DOCUMENT_URI, documentUri).putExtra(UploadVideoService.ARG_THUMBNAIL_URI, thumbnailUri)
                .putExtra(UploadVideoService.ARG_ENTRY_POINT, entryPoint)
                .putExtra(UploadVideoService.ARG_IS_ANNOUNCEMENT, isAnnouncement)
                .putExtra(UploadVideoService.ARG_PRICE, price).putExtra(UploadVideoService.ARG_POST_TO_FEED, postToFeed);
        // All document uploads share this job id, so they queue in the same JobIntentService work
        // queue.
        enqueueWork(context, UploadDocService.class, 1008, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The temporary id is zero or negative. Math.abs(Integer.MIN_VALUE) stays negative, so
        // negating it overflows back to MIN_VALUE, which is still negative.
        int tempId = -Math.abs(new Random().nextInt());
        Uri document = intent.getParcelableExtra(ARG_DOCUMENT_URI);
        Uri thumbnail = intent.getParcelableExtra(UploadVideoService.ARG_THUMBNAIL_URI);
        // Uri.EMPTY counts as no preview picture, the same as null.
        boolean hasThumbnail = thumbnail != null && !Uri.EMPTY.equals(thumbnail);
        // The document counts as the only step, so progress runs from 0/1 to 1/1.
        PostUploads.broadcastStart(this, tempId, 1, document);
        PostUploads.notifyProgress(this, tempId, "Your post is on the way!", 0, 1);
        // A missing document, or one that could not be read or uploaded, fails the whole post.
        String documentUrl = document == null ? null : PostUploads.uploadFile(this, document, "DOCUMENT");
        if (documentUrl == null) {
            failed(tempId, intent);
            return;
        }
        // A failed preview upload does not fail the post. Its null becomes an empty thumbnail
        // below.
        String thumbnailUrl = hasThumbnail ? PostUploads.uploadImage(this, thumbnail) : "";
        PostUploads.broadcastProgress(this, tempId, 1, 1, document);

        JsonObject media = new JsonObject();
        media.addProperty("type", "DOCUMENT");
        media.addProperty("document", documentUrl);
        media.addProperty("url", documentUrl);
        // String.valueOf turns a missing name into the text "null" instead of leaving the field
        // out.
        media.addProperty("name", String.valueOf(AppUtils.getFileName(getContentResolver(), document, true)));
        media.addProperty("thumbnail", thumbnailUrl == null ? "" : thumbnailUrl);
        List<Object> mediaList = Collections.<Object>singletonList(media);
        String postId = intent.getStringExtra(UploadVideoService.ARG_POST_ID);
        List<String> places = UploadVideoService.list(intent.getStringArrayExtra(UploadVideoService.ARG_PLACE_VISIBILITY));
        List<String> topics = UploadVideoService.list(intent.getStringArrayExtra(UploadVideoService.ARG_PEOPLE_TO_MEET));
        try {
            Response<JsonElement> response;
            // A null, empty or "0" post id creates a new post. Any other id edits that post.
            if (TextUtils.isEmpty(postId) || "0".equals(postId)) {
                response = ServiceManager.api.createPostReco(intent.getStringExtra(UploadVideoService.ARG_TITLE),
                        intent.getStringExtra(UploadVideoService.ARG_TEXT), intent.getStringExtra(UploadVideoService.ARG_MENTIONS),
                        intent.getStringExtra(UploadVideoService.ARG_TOPIC_ID), intent.getStringExtra(UploadVideoService.ARG_PREVIEW_LINK),
                        intent.getStringExtra(UploadVideoService.ARG_PREVIEW_IMAGE), intent.getStringExtra(UploadVideoService.ARG_PREVIEW_TITLE),
                        intent.getStringExtra(UploadVideoService.ARG_PREVIEW_SOURCE), intent.getStringExtra(UploadVideoService.ARG_PREVIEW_SOURCE_ID),
                        mediaList, "", "", intent.getStringExtra(UploadVideoService.ARG_LAT), intent.getStringExtra(UploadVideoService.ARG_LONG),
                        places, Collections.singletonList("-1"), Collections.<String, String>emptyMap(), topics,
                        UserPrefs.getCommunityName(), false, intent.getStringExtra(UploadVideoService.ARG_ENTRY_POINT), "",
                        intent.getStringExtra(UploadVideoService.ARG_IS_ANNOUNCEMENT), intent.getStringExtra(UploadVideoService.ARG_PRICE),
                        intent.getBooleanExtra(UploadVideoService.ARG_POST_TO_FEED, false), "", false).execute();
            } else {
                response = ServiceManager.api.editPostReco(postId, intent.getStringExtra(UploadVideoService.ARG_TITLE),
                        intent.getStringExtra(UploadVideoService.ARG_TEXT), intent.getStringExtra(UploadVideoService.ARG_MENTIONS),
                        intent.getStringExtra(UploadVideoService.ARG_TOPIC_ID), intent.getStringExtra(UploadVideoService.ARG_PREVIEW_LINK),
                        intent.getStringExtra(UploadVideoService.ARG_PREVIEW_IMAGE), intent.getStringExtra(UploadVideoService.ARG_PREVIEW_TITLE),
                        intent.getStringExtra(UploadVideoService.ARG_PREVIEW_SOURCE), intent.getStringExtra(UploadVideoService.ARG_PREVIEW_SOURCE_ID),
                        mediaList, "", "", intent.getStringExtra(UploadVideoService.ARG_LAT), intent.getStringExtra(UploadVideoService.ARG_LONG),
                        places, Collections.<String, String>emptyMap(), topics, UserPrefs.getCommunityName(),
                        intent.getBooleanExtra(UploadVideoService.ARG_POST_TO_FEED, false), "", false).execute();
            }
            // Success needs the answer's "post" object, and anything else takes the failure path.
            String savedId = PostUploads.postId(response);
            if (savedId == null) {
                failed(tempId, intent);
                return;
            }
            PostUploads.broadcastSuccess(this, tempId, savedId);
            // The detail screen is named by class string, and the finished notification opens it
            // on the saved post.
            Intent detail = new Intent().setClassName(this, "com.fenroza.app.features.posts.details.PostDetailActivity")
                    .putExtra("argPostId", savedId).putExtra("isNewPost", true).putExtra("launched_from_notification", true);
            PostUploads.notifyDone(this, tempId, "Posted successfully", detail);
        } catch (IOException e) {
            // A lost connection ends in the same retry broadcast and notification as a refusal.
            failed(tempId, intent);
        }
    }

    /**
     * The broadcast carries the job's extras for a retry. The finished notification has no tap
     * target.
     */
    private void failed(int tempId, Intent intent) {
        PostUploads.broadcastFailed(this, tempId, intent);
        PostUploads.notifyDone(this, tempId, "Upload failed. Try again!", null);
    }
}
