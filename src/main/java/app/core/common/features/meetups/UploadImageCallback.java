package app.core.common.features.meetups;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The question's image is stored: its url goes with the question and posting is allowed again.
 * A failed upload takes the image off with a toast. An image taken off or replaced while it
 * uploaded is left as it is.
 */
public class UploadImageCallback extends ApiCallback<JsonElement> {
    public final AskRecomendationActivity activity;
    public final Uri imageUri;

    public UploadImageCallback(AskRecomendationActivity activity) {
        this.activity = activity;
        this.imageUri = activity.selectedImageUri;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (activity.selectedImageUri != imageUri) {
            return;
        }
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("image_url")) {
            activity.postImageUrl = body.getAsJsonObject().get("image_url").getAsString();
            activity.isUploadingImage = false;
            activity.imageUploadButton.setVisibility(View.GONE);
            activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            activity.updateSubmitState();
        } else {
            failed();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        if (activity.selectedImageUri == imageUri) {
            failed();
        }
    }

    private void failed() {
        Toast.makeText(activity, R.string.photo_upload_error_msg, Toast.LENGTH_SHORT).show();
        new RemoveImageClickListener(activity).onClick(activity.uploadImageContainer);
    }
}
