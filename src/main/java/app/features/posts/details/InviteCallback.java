package app.features.posts.details;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.FenrozaShareActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to inviting the people picked on the invite screen: once the server has the
 * invitations the screen says how many went out and closes; otherwise it stays open with the
 * people still picked, so the user can try again.
 */
public abstract class InviteCallback extends ApiCallback<JsonElement> {
    public final FenrozaShareActivity activity;

    protected InviteCallback(FenrozaShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            int count = activity.selectedUsers.size();
            FenrozaApp.showShortToast(activity, count == 1 ? "Invitation sent to 1 person"
                    : "Invitation sent to " + count + " people");
            activity.finish();
        } else {
            FenrozaApp.showShortToast(activity, "The invitations could not be sent");
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        FenrozaApp.showShortToast(activity, "The invitations could not be sent");
    }
}
