package lib.app.core.features.account;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.EditProfilePicActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * An uploaded photo joins the user's pictures: the slots are filled again from the server. When it
 * replaces a picture (the last one, which can't be removed first), that picture is removed now.
 */
public class UploadProfilePicCallback extends ApiCallback<JsonElement> {
    public final EditProfilePicActivity activity;

    public UploadProfilePicCallback(EditProfilePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            FenrozaApp.showShortToast(activity, "Photo added!");
        } else {
            FenrozaApp.showShortToast(activity, "Could not upload the photo");
        }
        String replaced = activity.picIdToReplace;
        activity.picIdToReplace = null;
        if (replaced != null && ServiceManager.isSuccessful(body, response)) {
            ServiceManager.api.removeProfilePic(replaced).enqueue(new RemoveProfilePicCallback(activity));
        } else {
            ServiceManager.api.getProfilePictures(UserPrefs.getUserId(), "EDIT_ORDER").enqueue(new ProfilePicturesCallback(activity));
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        FenrozaApp.showShortToast(activity, "Could not upload the photo");
        activity.refreshProfilePics();
    }
}
