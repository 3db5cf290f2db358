/*
 * Handles the result of the meetup photo upload: on success the returned image_url becomes the
 * form's imagePath and is loaded into the meetup_photo preview; otherwise a short error toast is
 * shown.
 */
package core.app.common.screens.meetups;

import android.view.View;
import android.widget.ImageView;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to uploading the meetup's picture: its address is kept and the picture shown; either
 * way the form can be sent again.
 */
public class UploadImageCallback extends ApiCallback<JsonElement> {
    public final CreateMeetupActivity activity;

    public UploadImageCallback(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // The uploading flag is cleared first, on every path, so the closing refreshSubmitState
        // sees the upload as finished.
        activity.isUploadingImage = false;
        // Success needs both a successful answer and an image_url key; a successful answer without
        // that key is handled like a failure.
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("image_url")) {
            activity.imagePath = body.getAsJsonObject().get("image_url").getAsString();
            ImageView preview = activity.findViewById(R.id.meetup_photo);
            if (preview != null) {
                preview.setVisibility(View.VISIBLE);
                AppUtils.loadImageDefault(preview, activity.imagePath);
            }
        } else {
            FenrozaApp.showShortToastRes(activity, R.string.photo_upload_error_msg);
        }
        activity.refreshSubmitState();
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The base class handles the failure first, then the form is released the same way as in
        // onSuccess.
        super.onFailure(call, t);
        activity.isUploadingImage = false;
        FenrozaApp.showShortToastRes(activity, R.string.photo_upload_error_msg);
        activity.refreshSubmitState();
    }
}
