package common.app.base.features.complaints.listeners;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Response;

/** The server's answer to a save of the complaint: a refusal takes the saved mark back off. */
public class SavePostCallback extends ApiCallback<JsonElement> {
    public final ComplaintDetailActivity activity;
    /** The saved mark to put back when the server refuses. */
    public final boolean savedBefore;

    public SavePostCallback(ComplaintDetailActivity activity) {
        this(activity, false);
    }

    protected SavePostCallback(ComplaintDetailActivity activity, boolean savedBefore) {
        this.activity = activity;
        this.savedBefore = savedBefore;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        activity.postData.addProperty("is_saved", savedBefore);
        FenrozaApp.showShortToast(activity, R.string.error_occured);
    }
}
