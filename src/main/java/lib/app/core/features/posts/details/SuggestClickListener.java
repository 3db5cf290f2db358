/*
 * Sends the text typed on the suggest-changes screen to the server under the screen's userId. A
 * tap with blank text does nothing. Otherwise the send button is disabled and the progress bar
 * shown until an answer arrives. The inner callback hides the progress in both outcomes. A
 * successful answer shows a toast and finishes the activity, while a refused answer or a failed
 * call goes through failed().
 */
package lib.app.core.features.posts.details;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.posts.details.SuggestChangesActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the suggested text to the post's author. While it is on its way the button is disabled
 * and the progress shows; once the server has it the screen closes, otherwise the user can try
 * again.
 */
public class SuggestClickListener implements View.OnClickListener {
    public final SuggestChangesActivity activity;

    public SuggestClickListener(SuggestChangesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.feedbackEditText.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // sent.
        if (text.isEmpty()) {
            return;
        }
        // Disabling the button before enqueueing keeps repeated taps from sending the same
        // suggestion twice while one is still pending.
        activity.sendButton.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        ServiceManager.api.suggestPostChanges(activity.userId, text).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                activity.progressBar.setVisibility(View.GONE);
                if (ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showShortToast(activity, "Your suggestion has been sent");
                    activity.finish();
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                activity.progressBar.setVisibility(View.GONE);
                failed();
            }
        });
    }

    /**
     * Shared by the refused and failed paths. Turning the button back on is what lets the user try
     * again, since it stays disabled after a click until an answer comes.
     */
    private void failed() {
        activity.sendButton.setEnabled(true);
        FenrozaApp.showShortToast(activity, "The suggestion could not be sent, try again");
    }
}
