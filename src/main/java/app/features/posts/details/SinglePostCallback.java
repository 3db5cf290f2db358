/*
 * Takes the answer for the article the screen opened: the first entry of "posts" is bound to the
 * activity, while an unsuccessful answer, a missing or empty list, or a failed call shows the
 * loader's error state.
 */
package app.features.posts.details;

import com.fenroza.app.features.posts.details.NewsDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/** The news article the screen was opened for: shown when it came, else the page offers a retry. */
public class SinglePostCallback extends ApiCallback<JsonElement> {
    public final NewsDetailsActivity activity;

    public SinglePostCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        JsonArray posts = ServiceManager.isSuccessful(body, response) ? body.getAsJsonObject().getAsJsonArray("posts") : null;
        if (posts != null && posts.size() > 0) {
            activity.bindPost(posts.get(0).getAsJsonObject());
        } else {
            activity.loaderView.showError();
        }
    }

    /**
     * super.onFailure is not called here; showing the error state is the only reaction.
     */
    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        activity.loaderView.showError();
    }
}
