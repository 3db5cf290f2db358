/*
 * Checks the feedback screen's e-mail and text fields, then sends the text through writeFeedback.
 * The request carries a debug string (the e-mail followed by AppUtils.buildDebugInfo) and the
 * screen's feedbackType. The progress bar doubles as the in-flight flag: it is shown before the
 * request and hidden by both callbacks. Success closes the screen; a failure leaves the fields in
 * place for another try.
 */
package com.fenroza.app.common.base;

import android.text.TextUtils;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.common.activity.UserFeedbackActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Send on the feedback screen: sends the e-mail address and the text as feedback of the screen's
 * type; once stored the screen thanks the user and closes, otherwise Send comes back.
 */
public class FeedbackSendClickListener implements View.OnClickListener {
    public final UserFeedbackActivity activity;

    public FeedbackSendClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String email = activity.emailEditText.getText().toString().trim();
        String feedback = activity.feedbackEditText.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty and shows
        // the fill-both message.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(feedback)) {
            FenrozaApp.showToast(activity, R.string.feedback_fill_both);
            return;
        }
        // A visible progress bar means a send is already running, so a repeated tap sends nothing.
        if (activity.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        // The e-mail has no request field of its own and travels at the head of the debug text.
        String debugInfo = "email: " + email + "\n" + AppUtils.buildDebugInfo();
        ServiceManager.api.writeFeedback(feedback, debugInfo, activity.feedbackType).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                activity.progressBar.setVisibility(View.GONE);
                if (ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showToast(activity, R.string.feedback_sent);
                    activity.finish();
                } else {
                    FenrozaApp.showToast(activity, R.string.feedback_send_failed);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                activity.progressBar.setVisibility(View.GONE);
                FenrozaApp.showToast(activity, R.string.feedback_send_failed);
            }
        });
    }
}
