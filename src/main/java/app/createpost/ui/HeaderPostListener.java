/*
 * Drives the admin screen's post button, which sends either an event or an announcement and blocks
 * repeat taps until a request fails. The announcement path gathers the text, the mentions as JSON,
 * the link preview, the location, the audience ids and the topics, then calls the edit or create
 * endpoint; a reply that carries a post returns its id to the caller and exits. The event path
 * checks the event fragment's form and formats its dates and place. It then wraps the meetup
 * create or edit callback so that a failure also resets the button.
 */
package app.createpost.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.features.posts.create.CreateEventFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapters.AutoSuggestAdapter;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The post button of the admin screen. On the event form it creates (or saves) the admin event;
 * on the post form it sends the announcement: title, text with mentions, picked image or link
 * preview, tagged location, topic and audience (everyone, or the chosen buildings or cities). The
 * screen closes with RESULT_OK (extra argPostId) once the server has it.
 */
public class HeaderPostListener implements View.OnClickListener {
    public final CreateAdminPostActivity activity;
    /**
     * While true, taps return early. Only failed() clears it, so after a success the button stays
     * locked while the screen closes.
     */
    private boolean sending;

    public HeaderPostListener(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (sending) {
            return;
        }
        CreateEventFragment event = activity.eventFragment;
        // The event form is used only when its fragment is added and marked user-visible;
        // otherwise the post form is validated and sent.
        if (event != null && event.isAdded() && event.getUserVisibleHint()) {
            submitEvent(event);
        } else if (activity.validatePost(true)) {
            submitPost();
        }
    }

    private void submitPost() {
        String title = activity.editTextTitle.getText().toString().trim();
        String text = activity.postEditText.getMentionText();
        String mentions = new Gson().toJson(activity.postEditText.getMentions());
        String previewLink = "";
        String previewImage = "";
        String previewTitle = "";
        String previewSource = "";
        if (activity.selectedResult != null) {
            previewLink = activity.selectedResult.url;
            previewImage = activity.selectedResult.imageUrl;
            previewTitle = activity.selectedResult.title;
            previewSource = activity.selectedResult.source;
        }
        // Without a tagged location, both coordinates are sent as the string 0.
        String latitude = activity.selectedLatLng == null ? "0" : String.valueOf(activity.selectedLatLng.latitude);
        String longitude = activity.selectedLatLng == null ? "0" : String.valueOf(activity.selectedLatLng.longitude);
        List<String> audience = new ArrayList<>();
        // For a custom audience, the has_buildings preference decides which chosen list supplies
        // the ids; otherwise the single id -1 is sent as the audience.
        if (activity.customVisibilityView.chosen) {
            boolean hasBuildings = UserPrefs.preferences.getBoolean("has_buildings", false);
            for (AutoSuggestAdapter.Item item : hasBuildings ? activity.selectedCityIds : activity.selectedBuildingIds) {
                audience.add(item.id);
            }
        } else {
            audience.add("-1");
        }
        List<String> topics = new ArrayList<>(activity.selectedTopicIds);
        // Only the first selected topic is sent as topicId, and the full list goes separately as
        // topics; an empty selection sends an empty id.
        String topicId = topics.isEmpty() ? "" : topics.get(0);
        Map<String, String> extra = new HashMap<>();
        if (!TextUtils.isEmpty(activity.postType)) {
            extra.put("post_type", activity.postType);
        }
        String businessPlaceId = activity.businessPlace == null ? "" : activity.businessPlace.getId();
        // Editing needs both the edit flag and a non-empty postId; if either is missing, a new
        // post is created.
        boolean editing = activity.isEditingPost && !TextUtils.isEmpty(activity.postId);

        // The button is locked and the upload indicator shown before the request is enqueued, so a
        // second tap during the request returns early.
        sending = true;
        activity.headerFragment.setUploadVisible(true);
        Call<JsonElement> call;
        if (editing) {
            call = ServiceManager.api.editPostReco(activity.postId, title, text, mentions, topicId, previewLink,
                    previewImage, previewTitle, previewSource, "", Collections.emptyList(), activity.imageUrl, "",
                    latitude, longitude, audience, extra, topics, "", true, businessPlaceId, false);
        } else {
            call = ServiceManager.api.createPostReco(title, text, mentions, topicId, previewLink, previewImage,
                    previewTitle, previewSource, "", Collections.emptyList(), activity.imageUrl, "", latitude,
                    longitude, audience, Collections.singletonList("-1"), extra, topics, UserPrefs.getCommunityName(),
                    false, activity.entryPoint, "", "true", "", true, businessPlaceId, false);
        }
        call.enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // Success also needs a post object, whose id goes back to the caller as argPostId;
                // a successful body without one counts as a failure.
                if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("post")) {
                    Toast.makeText(activity, editing ? R.string.post_saved : R.string.post_created, Toast.LENGTH_SHORT).show();
                    Intent data = new Intent().putExtra("argPostId", body.getAsJsonObject().getAsJsonObject("post").get("id").getAsString());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.exitActivity();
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

    /** Creates or saves the admin event with what its form holds (as the event screen does). */
    private void submitEvent(final CreateEventFragment event) {
        if (!event.isFormValid()) {
            FenrozaApp.showShortToast(activity, activity.getString(R.string.event_form_incomplete));
            return;
        }
        // This check needs both calendars set: an end before the start stops the send, and a
        // missing calendar skips the check.
        if (event.endCalendar != null && event.startCalendar != null && event.endCalendar.compareTo(event.startCalendar) < 0) {
            FenrozaApp.showShortToast(activity, "End date cannot be before start date");
            return;
        }
        // Locale.ENGLISH keeps the pattern's digits fixed whatever the device language is; an
        // unset calendar sends an empty string.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        String start = event.startCalendar == null ? "" : format.format(event.startCalendar.getTime());
        String end = event.endCalendar == null ? "" : format.format(event.endCalendar.getTime());
        String latitude = "";
        String longitude = "";
        // An online event sends its link with fixed 0.00 coordinates. An in-person event clears
        // the link and sends the picked location, or empty strings when none was picked.
        if (event.eventOnline.chosen) {
            event.eventLink = event.editviewEventLink.getText().toString();
            latitude = "0.00";
            longitude = "0.00";
        } else {
            event.eventLink = "";
            if (event.location != null) {
                latitude = String.valueOf(event.location.latitude);
                longitude = String.valueOf(event.location.longitude);
            }
        }
        ArrayList<String> placeTags = new ArrayList<>();
        if (event.placeData != null) {
            // The place tag joins the place id, the literal BUSINESS and the name with colons.
            placeTags.add(event.placeData.placeId + ":BUSINESS:" + event.placeData.name);
        }
        String title = event.editTextTitle.getText().toString();
        String description = event.editTextDescription.getText().toString();
        String locationName = event.textViewLocation.getText().toString();
        sending = true;
        activity.headerFragment.setUploadVisible(true);
        // A new event is created when there is no postId or the screen's event was not
        // admin-created; only an existing admin event is edited.
        if (TextUtils.isEmpty(activity.postId) || !activity.isAdminCreatedEvent) {
            ServiceManager.apiService.createMeetup(title, description, "", "LOOKING_TO_MEET", event.meetupCategory,
                    latitude, longitude, placeTags, start, end, "ALL", 0, locationName, event.selectedLocationType,
                    true, event.eventLink).enqueue(retryable(new CreateMeetupCallback(event)));
        } else {
            ServiceManager.apiService.editMeetup(activity.postId, title, description, "", "LOOKING_TO_MEET",
                    event.meetupCategory, latitude, longitude, placeTags, start, end, event.selectedLocationType,
                    "ALL", 0, locationName, null, true, event.eventLink).enqueue(retryable(new EditMeetupCallback(event)));
        }
    }

    /** Hands the event's answer to its callback; a refused or failed request lets the button send again. */
    private Callback<JsonElement> retryable(final Callback<JsonElement> callback) {
        return new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                callback.onResponse(call, response);
                // The wrapped callback runs first; when ServiceManager.isSuccessful rejects the
                // response, failed() unlocks the button and shows the toast.
                if (!ServiceManager.isSuccessful(response)) {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                callback.onFailure(call, t);
                failed();
            }
        };
    }

    /**
     * Used by both the post and the event paths: it unlocks sending, hides the upload indicator
     * and tells the user.
     */
    private void failed() {
        sending = false;
        activity.headerFragment.setUploadVisible(false);
        Toast.makeText(activity, R.string.post_not_sent, Toast.LENGTH_SHORT).show();
    }
}
