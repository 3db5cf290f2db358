/*
 * Handles the server's answer to saving a post. An answer the server marks unsuccessful is routed
 * through onFailure, so a refused save and a failed call both undo the mark in the same way.
 */
package app.shared.core.ui.posts.details;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/** The server's answer to a save: a refusal takes the saved mark back off. */
public class SavePostCallback extends ApiCallback<JsonElement> {
    public final PostDetailActivity activity;

    public SavePostCallback(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            // The nulls are safe because onFailure reads neither argument.
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The flag is written back into postData before updateSaveIcon runs, so the icon is drawn
        // from the reverted value.
        activity.postData.addProperty("is_saved", false);
        activity.updateSaveIcon();
        activity.showToast(activity.getString(R.string.error_occured));
    }
}
