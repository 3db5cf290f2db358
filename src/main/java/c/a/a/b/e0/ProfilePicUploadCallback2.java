/*
 * Handles the server's answer to the profile-picture upload on the photo step. In every case the
 * loader is hidden and the edit badge is shown again. An answer carrying data.profile_picture
 * saves that URL and a has-picture flag in the user prefs, loads the picture, swaps the grey ring
 * for the pink one and marks the step as having a photo before the Next button is updated. A
 * refused answer, an answer without the picture and a network failure all end with the same error
 * toast.
 */
package c.a.a.b.e0;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenroza.app.features.onboarding.GetOnboardingPictureActivity;
import com.fenroza.app.network.ServiceManager;
import com.ff21.community.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to the profile-picture upload on the photo step. An accepted picture is stored as the
 * user's, shown in the ring, and lets Next through; otherwise the user is told and can pick again.
 */
public final class ProfilePicUploadCallback2 extends ApiCallback<JsonElement> {
    public final GetOnboardingPictureActivity activity;

    public ProfilePicUploadCallback2(GetOnboardingPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // This is done before any check, so the loader goes away whatever the answer is.
        activity.loaderView.setVisibility(View.GONE);
        activity.editPicView.setVisibility(View.VISIBLE);
        // data is null for a refused answer or one without "data"; both fall through to the same
        // toast as an answer missing profile_picture.
        JsonObject data = ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("data")
                ? body.getAsJsonObject().getAsJsonObject("data") : null;
        if (data == null || !data.has("profile_picture")) {
            Toast.makeText(activity, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
            return;
        }
        String url = data.get("profile_picture").getAsString();
        // The URL and the flag are saved together by the one commit below.
        UserPrefs.editor.putString("profile_picture", url);
        UserPrefs.editor.putBoolean("KEY_IS_PROFILE_PIC_AVAILABLE", true);
        UserPrefs.editor.commit();
        AppUtils.loadImageDefault((ImageView) activity.findViewById(R.id.profile_pic), url);
        activity.greyCircle.setVisibility(View.GONE);
        activity.pinkCircle.setVisibility(View.VISIBLE);
        // hasPhoto is set before updateNextButton, so the button is updated with the photo in
        // place.
        activity.hasPhoto = true;
        activity.updateNextButton();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // This runs the base callback's own failure handling first; the screen then gets the same
        // reset and toast as a refused upload.
        super.onFailure(call, t);
        activity.loaderView.setVisibility(View.GONE);
        activity.editPicView.setVisibility(View.VISIBLE);
        Toast.makeText(activity, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
    }
}
