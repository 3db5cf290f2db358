/*
 * On the dialog button, reads the crash details that the crash library stored in the activity's
 * intent. It sends them with AppUtils' debug info as feedback of type CRASH_REPORT and toasts the
 * outcome. The request is enqueued, so the click returns at once. The anonymous ApiCallback
 * reports back later through the same activity.
 */
package app.core.common.features.crash;

import android.content.DialogInterface;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.crashactivity.CustomCrashActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import retrofit2.Call;
import retrofit2.Response;

/** "Send Report" in the error details dialog: the details go to the server as a CRASH_REPORT. */
public class CrashReportListener implements DialogInterface.OnClickListener {
    public final CustomCrashActivity activity;

    public CrashReportListener(CustomCrashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String details = CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, activity.getIntent());
        ServiceManager.api.writeFeedback(details, AppUtils.buildDebugInfo(), "CRASH_REPORT").enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // A reply that arrives but is not successful gets the same failure toast as a
                // network error.
                FenrozaApp.showShortToast(activity, ServiceManager.isSuccessful(body, response)
                        ? R.string.crash_report_sent : R.string.crash_report_failed);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // super keeps ApiCallback's own failure handling before the failure toast is
                // shown.
                super.onFailure(call, t);
                FenrozaApp.showShortToast(activity, R.string.crash_report_failed);
            }
        });
    }
}
