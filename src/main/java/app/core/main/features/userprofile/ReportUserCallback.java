package app.core.main.features.userprofile;

import android.content.Context;

import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.userprofile.ReportUserActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to a report. The report screen has already closed, so the user is thanked (or told
 * it failed) with a toast from the application.
 */
public class ReportUserCallback extends ApiCallback<JsonElement> {
    public final Context context;

    public ReportUserCallback(ReportUserActivity activity) {
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        FenrozaApp.showShortToast(context, ServiceManager.isSuccessful(body, response)
                ? R.string.report_user_thanks : R.string.report_user_failed);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        FenrozaApp.showShortToast(context, R.string.report_user_failed);
    }
}
