/*
 * Gathers the recommendation's fields from the activity into one request's arguments and picks how
 * to send them. It first stops on a send already running, on a post with nothing to post, or on an
 * over-long title. It then derives the values: the preview fields come from the selected result,
 * with the typed title winning. Coordinates default to "0", and the activity id is added to the
 * topics. Media goes to an upload service and the screen closes at once. Otherwise the API call is
 * enqueued, and the sending flag blocks repeat taps until it fails.
 */
package app.createpost.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.UploadMediaService;
import com.fenroza.app.service.UploadVideoService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.interceptor.ApiCallback;
import app.post.media.types.Media;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts (or saves the edit of) the recommendation: its text with mentions, the picked result's
 * title and preview, the topic, where it is shown, the tagged location and the price. A video goes
 * through UploadVideoService and images through UploadMediaService, both in the background, and
 * the screen closes at once; a post without media is sent here and the screen closes with
 * RESULT_OK (extra argPostId) when the server has it.
 */
public class PostClickListener implements View.OnClickListener {
    public final CreatePostRecoActivity activity;
    /**
     * Set from enqueueing the plain request until it fails. It is not reset on success, since the
     * screen finishes then.
     */
    private boolean sending;

    public PostClickListener(CreatePostRecoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (sending) {
            return;
        }
        if (!activity.canPost()) {
            Toast.makeText(activity, R.string.post_empty_message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.titleOverLimit) {
            Toast.makeText(activity, R.string.post_title_too_long, Toast.LENGTH_SHORT).show();
            return;
        }
        String text = activity.postEditText.getMentionText();
        String mentions = new Gson().toJson(activity.postEditText.getMentions());
        // The title is read only while the result view is shown. A hidden view gives an empty
        // title even if its field still holds text.
        String title = activity.selectedResultView.getVisibility() == View.VISIBLE
                ? activity.selectedResultView.titleEditText.getText().toString().trim() : "";
        String previewLink = "";
        String previewImage = "";
        String previewTitle = "";
        String previewSource = "";
        if (activity.selectedResult != null) {
            previewLink = activity.selectedResult.url;
            previewImage = activity.selectedResult.imageUrl;
            // An empty typed title keeps the result's own title; a typed "Best tacos" replaces it.
            previewTitle = TextUtils.isEmpty(title) ? activity.selectedResult.title : title;
            previewSource = activity.selectedResult.source;
        }
        // Without a tagged location, both coordinates are sent as the string "0".
        String latitude = activity.location == null ? "0" : String.valueOf(activity.location.latitude);
        String longitude = activity.location == null ? "0" : String.valueOf(activity.location.longitude);
        List<String> placeVisibility = Collections.singletonList(activity.selectedPlaceId);
        List<String> topics = new ArrayList<>(activity.selectedTopicIds);
        // The activity id is appended once, after the picked topics. topicId takes the first
        // entry, so it is a picked topic when there is one. For example, no picked topics and
        // activityId "a7" give topics ["a7"] and topicId "a7".
        if (!TextUtils.isEmpty(activity.activityId) && !topics.contains(activity.activityId)) {
            topics.add(activity.activityId);
        }
        String topicId = topics.isEmpty() ? "" : topics.get(0);
        // The price is sent only while pricing is enabled; otherwise it is an empty string.
        String price = activity.pricingEnabled ? activity.editText_Price.getText().toString().trim() : "";
        String businessPlaceId = activity.businessPlace == null ? "" : activity.businessPlace.getId();
        // A non-empty postId means an existing post is being edited, and its id goes to the
        // services or to editPostReco.
        boolean editing = !TextUtils.isEmpty(activity.postId);

        List<Media> media = activity.mediaSelection.getAllMedia();
        // Videos are checked before images, and only the first video is handed to the video
        // service.
        if (activity.mediaSelection.hasVideos()) {
            Media video = activity.mediaSelection.getVideos().get(0);
            // For a new post, the video service gets "" as the post id, while the media service
            // below gets "0".
            UploadVideoService.startUpload(activity, editing ? activity.postId : "", title, text, mentions, topicId,
                    previewLink, previewImage, previewTitle, previewSource, "", latitude, longitude,
                    placeVisibility, topics, video.getUri(), video.getExtraUri(), activity.entryPoint, "false",
                    price, true, businessPlaceId, false, false);
            // The screen closes right away with RESULT_OK and no argPostId, because the upload
            // carries on in the service.
            close(null);
            return;
        }
        if (!media.isEmpty()) {
            UploadMediaService.startUpload(activity, editing ? activity.postId : "0", title, text, mentions, topicId,
                    previewLink, previewImage, previewTitle, previewSource, "", latitude, longitude,
                    placeVisibility, topics, media, activity.entryPoint, "false", price, true);
            close(null);
            return;
        }

        // Set before enqueueing so a second tap during the request returns at once. Meanwhile the
        // header shows its upload indicator and the post button is disabled.
        sending = true;
        activity.headerFragment.setUploadVisible(true);
        activity.headerFragment.postButton.setEnabled(false);
        Call<JsonElement> call;
        if (editing) {
            call = ServiceManager.api.editPostReco(activity.postId, title, text, mentions, topicId, previewLink,
                    previewImage, previewTitle, previewSource, "", Collections.emptyList(), "", "", latitude,
                    longitude, placeVisibility, Collections.<String, String>emptyMap(), topics, "", true,
                    businessPlaceId, false);
        } else {
            call = ServiceManager.api.createPostReco(title, text, mentions, topicId, previewLink, previewImage,
                    previewTitle, previewSource, "", Collections.emptyList(), "", "", latitude, longitude,
                    placeVisibility, Collections.singletonList("-1"), Collections.<String, String>emptyMap(), topics,
                    app.prefs.UserPrefs.getCommunityName(), false, activity.entryPoint, "", "false", price, true,
                    businessPlaceId, false);
        }
        call.enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // Success counts only when the answer holds a "post" object. Its "id" becomes
                // argPostId.
                if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("post")) {
                    Toast.makeText(activity, editing ? R.string.post_saved : R.string.post_created, Toast.LENGTH_SHORT).show();
                    close(body.getAsJsonObject().getAsJsonObject("post").get("id").getAsString());
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                failed();
            }
        });
    }

    /**
     * argPostId is added only when an id is known; both media paths pass null.
     */
    private void close(String postId) {
        Intent data = new Intent();
        if (postId != null) {
            data.putExtra("argPostId", postId);
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Undoes the sending state from onClick so the user can tap post again.
     */
    private void failed() {
        sending = false;
        activity.headerFragment.setUploadVisible(false);
        activity.headerFragment.postButton.setEnabled(true);
        Toast.makeText(activity, R.string.post_not_sent, Toast.LENGTH_SHORT).show();
    }

}
