/*
 * Stores the result of the onboarding picture upload. When the answer is accepted and its data
 * object has profile_picture, that value goes to UserPrefs and KEY_IS_PROFILE_PIC_AVAILABLE is set
 * to true. Any other answer, and a failed call, show the photo upload error toast and leave the
 * stored picture unchanged.
 */
package app.core.common.ui.onboarding;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.SinglePageOnBoardingActivity;
import com.fenroza.app.network.ServiceManager;
import com.ff21.community.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to the single-page onboarding's picture upload: an accepted picture becomes the
 * user's stored one; otherwise the user is told.
 */
public final class ProfilePicUploadCallback extends ApiCallback<JsonElement> {
    public final SinglePageOnBoardingActivity activity;

    public ProfilePicUploadCallback(SinglePageOnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        JsonObject data = ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("data")
                ? body.getAsJsonObject().getAsJsonObject("data") : null;
        if (data == null || !data.has("profile_picture")) {
            FenrozaApp.showShortToast(activity, R.string.photo_upload_error_msg);
            return;
        }
        // Both puts go through the shared editor and take effect only at the commit below.
        UserPrefs.editor.putString("profile_picture", data.get("profile_picture").getAsString());
        UserPrefs.editor.putBoolean("KEY_IS_PROFILE_PIC_AVAILABLE", true);
        // A single commit writes the url and the flag in the same step.
        UserPrefs.editor.commit();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        // super runs first so ApiCallback's own failure handling happens before the toast.
        FenrozaApp.showShortToast(activity, R.string.photo_upload_error_msg);
    }
}
