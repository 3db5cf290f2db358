/*
 * Applies the server's answer to a default-picture change on the profile picture editor. On
 * success, the returned "profile_pictures" array replaces the activity's list, the list is
 * redrawn, and the stored picture preferences are cleared. On failure, a toast is shown and the
 * user's pictures are requested again in edit-order mode.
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
 * The server's list after choosing the default picture replaces the one shown, and the new default is saved.
 */
public class SetDefaultPicCallback extends ApiCallback<JsonElement> {
    public final EditProfilePicActivity activity;

    public SetDefaultPicCallback(EditProfilePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            // A successful body must be a JSON object, because getAsJsonObject throws otherwise.
            activity.profilePics = body.getAsJsonObject().getAsJsonArray("profile_pictures");
            activity.refreshProfilePics();
            EditProfilePicActivity.clearProfilePicPrefs(activity);
        } else {
            FenrozaApp.showShortToast(activity, "Could not change the profile picture");
            ServiceManager.api.getProfilePictures(UserPrefs.getUserId(), "EDIT_ORDER").enqueue(new ProfilePicturesCallback(activity));
        }
    }
}
