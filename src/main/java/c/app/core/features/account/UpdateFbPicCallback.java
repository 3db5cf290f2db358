/*
 * Applies the server's answer to a picture refresh on the profile picture editor. A success swaps
 * in the returned "profile_pictures" array, redraws the list and clears the stored picture
 * preferences. A failure shows a toast and requests the user's pictures again in edit-order mode
 * through the pictures callback.
 */
package c.app.core.features.account;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.EditProfilePicActivity;
import lib.app.core.features.account.ProfilePicturesCallback;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import retrofit2.Response;

/**
 * The list with the refreshed Facebook picture replaces the one shown; a failure shows the old list again.
 */
public class UpdateFbPicCallback extends ApiCallback<JsonElement> {
    public final EditProfilePicActivity activity;

    public UpdateFbPicCallback(EditProfilePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            activity.profilePics = body.getAsJsonObject().getAsJsonArray("profile_pictures");
            activity.refreshProfilePics();
            EditProfilePicActivity.clearProfilePicPrefs(activity);
        } else {
            FenrozaApp.showShortToast(activity, "Could not refresh the Facebook photo");
            // The refetch uses the current user id from preferences, not any value from this
            // response.
            ServiceManager.api.getProfilePictures(UserPrefs.getUserId(), "EDIT_ORDER").enqueue(new ProfilePicturesCallback(activity));
        }
    }
}
