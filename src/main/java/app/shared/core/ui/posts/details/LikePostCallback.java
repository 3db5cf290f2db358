/*
 * Settles a like the screen has already shown. On success, the server's num_likes replaces the
 * local count when the answer has it. A refusal or a network failure unsets liked_by_user, lowers
 * the count by one, redraws the like views and toasts an error.
 */
package app.shared.core.ui.posts.details;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/** The server's answer to a like: the count follows the server's; a refusal takes the like back. */
public class LikePostCallback extends ApiCallback<JsonElement> {
    public final PostDetailActivity activity;

    public LikePostCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            if (body.getAsJsonObject().has("num_likes")) {
                // Without num_likes in the answer, the count already shown stays as it is.
                activity.likeCount = body.getAsJsonObject().get("num_likes").getAsInt();
                activity.postData.addProperty("num_likes", activity.likeCount);
                activity.updateLikeViews(false);
            }
        } else {
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        activity.postData.addProperty("liked_by_user", false);
        // Math.max stops the rollback at zero, so a count of 0 stays 0.
        activity.likeCount = Math.max(0, activity.likeCount - 1);
        activity.postData.addProperty("num_likes", activity.likeCount);
        activity.updateLikeViews(true);
        activity.showToast(activity.getString(R.string.error_occured));
    }
}
