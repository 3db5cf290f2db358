package core.app.shared.feature.login;

import android.view.View;

import com.fenroza.app.features.login.ReportIssueActivity;
import com.ff21.community.R;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.network.ServiceManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to a login issue report: once it is stored, the form gives way to the confirmation;
 * otherwise the form comes back with its Submit so the user can send it again.
 */
public class FeedbackCallback extends ApiCallback<JsonElement> {
    public final ReportIssueActivity activity;

    public FeedbackCallback(ReportIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
        if (ServiceManager.isSuccessful(body, response)) {
            activity.contentView.setVisibility(View.GONE);
            activity.confirmView.setVisibility(View.VISIBLE);
        } else {
            showRetry();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
        showRetry();
    }

    private void showRetry() {
        activity.submitLayout.setVisibility(View.VISIBLE);
        FenrozaApp.showToast(activity, R.string.report_issue_failed);
    }
}
