/*
 * Fills an edit screen with the server's copy of a post. onSuccess checks the call and takes the
 * first entry of "posts". It then hands that entry to fillRecommendation or fillAdminPost, chosen
 * by which constructor built the callback. Both fillers read values through string(), which turns
 * missing or JSON-null keys into "", and through location(), which yields null when there is no
 * usable position. Each filler ends with updatePostButton, so the post button reflects the
 * restored content.
 */
package app.createpost.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenroza.app.datamodel.MCPResultItemData;
import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.features.posts.create.CreatePostRecoActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Response;

/**
 * Fills the recommendation or the admin post being edited with the post the server has: text,
 * title, link preview, media, topic, price and tagged location.
 */
public class SinglePostCallback extends ApiCallback<JsonElement> {
    /**
     * The constructor used sets one of these and leaves the other null; onSuccess picks the filler
     * by testing recoActivity.
     */
    public final CreatePostRecoActivity recoActivity;
    public final CreateAdminPostActivity adminActivity;

    public SinglePostCallback(CreatePostRecoActivity activity) {
        this.recoActivity = activity;
        this.adminActivity = null;
    }

    public SinglePostCallback(CreateAdminPostActivity activity) {
        this.recoActivity = null;
        this.adminActivity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            return;
        }
        JsonArray posts = body.getAsJsonObject().getAsJsonArray("posts");
        // A missing or empty "posts" array leaves the screen untouched; only the first post is
        // ever used.
        if (posts == null || posts.size() == 0) {
            return;
        }
        JsonObject post = posts.get(0).getAsJsonObject();
        if (recoActivity != null) {
            fillRecommendation(post);
        } else {
            fillAdminPost(post);
        }
    }

    private void fillRecommendation(JsonObject post) {
        CreatePostRecoActivity activity = recoActivity;
        // The answer can arrive after the screen started closing; its views are then left alone.
        if (activity.isFinishing()) {
            return;
        }
        activity.postEditText.setText(string(post, "text"));
        // Puts the cursor after the restored text.
        activity.postEditText.setSelection(activity.postEditText.getText().length());
        String previewLink = string(post, "preview_link");
        if (!TextUtils.isEmpty(previewLink)) {
            MCPResultItemData preview = new MCPResultItemData();
            preview.url = previewLink;
            // A non-empty "title" wins over "preview_title" as the preview's heading; for example,
            // title "" and preview_title "Menu" gives "Menu".
            preview.title = TextUtils.isEmpty(string(post, "title")) ? string(post, "preview_title") : string(post, "title");
            preview.source = string(post, "preview_source");
            preview.imageUrl = string(post, "preview_image");
            // These fields mark the preview as chosen, the same state a picked search result
            // leaves, and the search box is hidden.
            activity.lastPreviewUrl = previewLink;
            activity.selectedResult = preview;
            activity.selectedResultActive = true;
            activity.searchContainer.setVisibility(View.GONE);
            activity.selectedResultView.showPreview(preview);
            activity.showSearchResults(false);
        }
        JsonArray media = post.getAsJsonArray("media");
        // Media is restored only into an empty selection, so media already added, such as a shared
        // file, is neither doubled nor replaced.
        if (media != null && media.size() > 0 && activity.mediaSelection.getMediaCount() == 0) {
            // Added oldest last, so the selection keeps the post's order.
            for (int i = media.size() - 1; i >= 0; i--) {
                String url = string(media.get(i).getAsJsonObject(), "url");
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    // The URL's last path segment becomes the item's name; String.valueOf turns a
                    // missing segment into the text "null".
                    activity.mediaSelection.addMediaFromUri(activity, uri, "", String.valueOf(uri.getLastPathSegment()));
                }
            }
            activity.selectedResultView.setMedia(activity.mediaSelection.getAllMedia(), new MediaRemoveListener(activity), false);
            activity.showSearchResults(false);
            // The add-media buttons are hidden once a video is present or no slots remain.
            if (activity.mediaSelection.hasVideos() || activity.mediaSelection.getRemainingCount() == 0) {
                activity.mediaButtonsContainer.setVisibility(View.GONE);
            }
        }
        if (activity.pricingEnabled) {
            // The price is filled only on screens with pricing; a missing price clears the field
            // to "".
            activity.editText_Price.setText(string(post, "price"));
        }
        JsonArray topics = post.getAsJsonArray("people_to_meet");
        if (topics != null && topics.size() > 0) {
            // Only the first people_to_meet entry counts; selectedTopicIds is replaced by that
            // single id before the layout shows it.
            String topicId = string(topics.get(0).getAsJsonObject(), "id");
            activity.selectedTopicIds.clear();
            activity.selectedTopicIds.add(topicId);
            activity.topicSelectionLayout.selectTopic(topicId);
        }
        LatLng location = location(post);
        if (location != null) {
            activity.location = location;
            AppUtils.loadMapThumbnail(location.latitude, location.longitude, activity.locationThumbnail);
            activity.locationContainer.setVisibility(View.VISIBLE);
        }
        activity.updatePostButton();
    }

    private void fillAdminPost(JsonObject post) {
        CreateAdminPostActivity activity = adminActivity;
        if (activity.isFinishing()) {
            return;
        }
        activity.editTextTitle.setText(string(post, "title"));
        activity.postEditText.setText(string(post, "text"));
        // The cursor length is taken from getMentionText, the text as the mention field measures
        // it.
        activity.postEditText.setSelection(activity.postEditText.getMentionText().length());
        String image = string(post, "image");
        if (!TextUtils.isEmpty(image)) {
            activity.imageUrl = image;
            activity.imageUploadButton.setVisibility(View.GONE);
            activity.selectedResultView.showImage(image, string(post, "title"));
            activity.showSearchResult(false);
        }
        JsonArray topics = post.getAsJsonArray("people_to_meet");
        if (topics != null && topics.size() > 0) {
            // Unlike the recommendation, only the layout's selection is set here; no id list is
            // kept.
            activity.topicSelectionLayout.selectTopic(string(topics.get(0).getAsJsonObject(), "id"));
        }
        LatLng location = location(post);
        if (location != null) {
            activity.selectedLatLng = location;
            AppUtils.loadMapThumbnail(location.latitude, location.longitude, activity.locationThumbnail);
            activity.locationContainer.setVisibility(View.VISIBLE);
        }
        activity.updatePostButton();
    }

    /** The post's tagged location, or null when it has none (0, 0). */
    private static LatLng location(JsonObject post) {
        try {
            double lat = Double.parseDouble(string(post, "latitude"));
            double lng = Double.parseDouble(string(post, "longitude"));
            // Either coordinate at zero drops the location; for example, 12.9 and 0 gives null. A
            // missing value reaches parseDouble as "", which throws and also gives null.
            return lat != 0 && lng != 0 ? new LatLng(lat, lng) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String string(JsonObject object, String key) {
        // Non-string values come back as their text; for example, a numeric price 250 gives "250".
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
