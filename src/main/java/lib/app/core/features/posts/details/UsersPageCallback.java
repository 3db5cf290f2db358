package lib.app.core.features.posts.details;

import com.fenroza.app.features.posts.details.UsersListActivity;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * One page of a UsersListActivity list: the page goes to the list; a request that got no answer
 * ends loading and shows the retry page.
 */
public abstract class UsersPageCallback extends ApiCallback<JsonElement> {
    public final UsersListActivity activity;

    protected UsersPageCallback(UsersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        UsersListActivity.handleUsersResponse(activity, body, response);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.loading = false;
        activity.loaderView.showError();
    }
}
