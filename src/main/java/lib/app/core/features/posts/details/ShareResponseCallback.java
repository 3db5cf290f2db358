package lib.app.core.features.posts.details;

import android.content.Context;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.ShareActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to sharing a post with friends. The share screen has already closed, so a share the
 * server took is recorded as a SHARE event and a failed one is reported in a toast.
 */
public class ShareResponseCallback extends ApiCallback<JsonElement> {
    public final Context context;

    public ShareResponseCallback(ShareActivity activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            FenrozaApp.sendAnalyticsEvent("SHARE", "POST_WITH_FRIENDS");
        } else {
            FenrozaApp.showShortToast(context, "The post could not be shared");
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        FenrozaApp.showShortToast(context, "The post could not be shared");
    }
}
