/*
 * Handles the answer to a request for the user's profile pictures. Both RemoveProfilePicCallback
 * and UploadProfilePicCallback enqueue this callback. A successful answer replaces the activity's
 * picture array with the one under profile_pictures, redraws the slots and then clears the stored
 * profile-picture prefs. Any other answer only shows a toast and leaves the slots as they were.
 */
package lib.app.core.features.account;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.EditProfilePicActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The user's pictures from the server fill the four slots; the default one becomes the saved profile picture.
 */
public class ProfilePicturesCallback extends ApiCallback<JsonElement> {
    public final EditProfilePicActivity activity;

    public ProfilePicturesCallback(EditProfilePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            // The new array is stored before refreshProfilePics runs, so the redraw works from the
            // server's list.
            activity.profilePics = body.getAsJsonObject().getAsJsonArray("profile_pictures");
            activity.refreshProfilePics();
            EditProfilePicActivity.clearProfilePicPrefs(activity);
        } else {
            FenrozaApp.showShortToast(activity, "Could not load your photos");
        }
    }
}
