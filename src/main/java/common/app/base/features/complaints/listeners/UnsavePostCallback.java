package common.app.base.features.complaints.listeners;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Response;

/** The server's answer to a unsave of the complaint: a refusal puts the saved mark back as it was. */
public class UnsavePostCallback extends ApiCallback<JsonElement> {
    public final ComplaintDetailActivity activity;

    public UnsavePostCallback(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        activity.postData.addProperty("is_saved", true);
        FenrozaApp.showShortToast(activity, R.string.error_occured);
    }
}
