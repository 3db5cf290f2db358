/*
 * Turns the server's answer into the edit screen's state, using only the first entry of "posts".
 * The text fields are set directly. The place is set while place suggestions are switched off, the
 * time is parsed into both a calendar and a date, and media urls become selection entries through
 * the media adapter. The submit button's state is worked out last, once every field has been
 * filled.
 */
package core.app.main.features.posts.create;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Response;

/**
 * Fills the citizen news form with the report being edited: headline, description, place and
 * time of occurrence, anonymity, its photos and videos, and the reviewers' feedback when it was
 * turned down.
 */
public class SinglePostCallback extends ApiCallback<JsonElement> {
    public final CreateCitizenNewsActivity activity;

    public SinglePostCallback(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // If the screen is finishing or the answer was refused, the form is left as it is.
        if (activity.isFinishing() || !ServiceManager.isSuccessful(body, response)) {
            return;
        }
        JsonArray posts = body.getAsJsonObject().getAsJsonArray("posts");
        if (posts == null || posts.size() == 0) {
            return;
        }
        JsonObject post = posts.get(0).getAsJsonObject();
        activity.editTextHeadline.setText(string(post, "title"));
        activity.editTextDescription.setText(string(post, "text"));
        // Suggestions are off only while the place is set in code and come back on straight after,
        // as the place suggestion picker also does.
        activity.autoSuggestEnabled = false;
        activity.editTextIncidentPlace.setText(string(post, "place_of_occurrence"));
        activity.autoSuggestEnabled = true;
        String time = string(post, "time_of_occurrence");
        if (!TextUtils.isEmpty(time)) {
            Calendar calendar = AppUtils.parseCalendar(time);
            activity.selectedCalendar = calendar;
            activity.selectedDate = calendar.getTime();
            // The time is formatted with the pattern the time picker uses, so a loaded time reads
            // the same as one the user picks.
            activity.editTextTimeOfOccurrence.setText(new SimpleDateFormat(TimeSetListener.FORMAT, Locale.ENGLISH).format(calendar.getTime()));
        }
        activity.posAnonymouslySwitch.setChecked(post.has("is_anonymous") && post.get("is_anonymous").getAsBoolean());
        JsonArray media = post.getAsJsonArray("media");
        // Media are added only to an empty list, so a second answer does not add the same items
        // twice.
        if (media != null && activity.mediaAdapter.getMediaCount() == 0) {
            for (int i = media.size() - 1; i >= 0; i--) {
                String url = string(media.get(i).getAsJsonObject(), "url");
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    // The name is the url's last path segment, and String.valueOf turns a null
                    // segment into "null".
                    activity.mediaAdapter.mediaSelection.addUri(activity.mediaAdapter.mediaItems, uri, String.valueOf(uri.getLastPathSegment()));
                }
            }
            activity.mediaAdapter.notifyDataSetChanged();
            // The scroll bar appears only if at least one media url was non-empty.
            if (activity.mediaAdapter.getMediaCount() > 0) {
                activity.scrollbarContainer.setVisibility(View.VISIBLE);
            }
        }
        String feedback = string(post, "feedback");
        // The feedback box opens only when the status is REJECTED and the feedback is not empty.
        if ("REJECTED".equals(string(post, "status")) && !TextUtils.isEmpty(feedback)) {
            activity.rlFeedBackContainer.setVisibility(View.VISIBLE);
            activity.tvSubmissionFeedBack.setText(feedback);
        }
        activity.updateSubmitButtonState();
    }

    private static String string(JsonObject object, String key) {
        // A missing key or a JSON null gives "", so results can go straight to setText or
        // TextUtils.isEmpty.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
