package lib.app.core.features.account;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.account.DontLikeAppFeedbackActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to a "don't like the app" report: once stored, the form gives way to the
 * confirmation; otherwise a toast says so and Submit stays for another try.
 */
public class FeedbackCallback extends ApiCallback<JsonElement> {
    public final DontLikeAppFeedbackActivity activity;

    public FeedbackCallback(DontLikeAppFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            activity.reportIssueView.setVisibility(View.GONE);
            activity.confirmView.setVisibility(View.VISIBLE);
        } else {
            FenrozaApp.showToast(activity, R.string.feedback_send_failed);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        FenrozaApp.showToast(activity, R.string.feedback_send_failed);
    }
}
