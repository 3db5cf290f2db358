/*
 * Reads two counts from an accepted answer and badges a tab only for a count above zero. A missing
 * key counts as zero, and each badge is skipped while its view is null.
 */
package app.main.core.features.tabs;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * Tells the user what is new since their last visit ("new_posts", "new_meetups") with a badge over
 * the interact and meetup tabs.
 */
public class NewContentCallback extends ApiCallback<JsonElement> {
    private final TabScreenActivity activity;

    public NewContentCallback(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Nothing is shown once the activity is finishing. The success check runs first, so the
        // body is read only after it passes.
        if (!ServiceManager.isSuccessful(body, response) || activity.isFinishing()) {
            return;
        }
        JsonObject counts = body.getAsJsonObject();
        // With {"new_posts": 3}, newPosts is 3 and newMeetups is 0, so only the interact badge
        // shows, with 3 formatted into its text.
        int newPosts = counts.has("new_posts") ? counts.get("new_posts").getAsInt() : 0;
        int newMeetups = counts.has("new_meetups") ? counts.get("new_meetups").getAsInt() : 0;
        if (newPosts > 0 && activity.interactBadge != null) {
            activity.interactBadge.showNotifBadge(activity.getString(R.string.badge_new_posts, newPosts));
        }
        if (newMeetups > 0 && activity.meetupBadge != null) {
            activity.meetupBadge.showNotifBadge(activity.getString(R.string.badge_new_meetups, newMeetups));
        }
    }
}
