/*
 * Posts the trimmed composer text through addPlaceConversation. The send button stays disabled
 * while the call is pending. An accepted answer empties the composer and puts the server's
 * "conversation" object on top through PlaceFeedAdapter.addFirst. HTTP 403 shows
 * place_check_in_first, and other rejections show something_went_wrong.
 */
package app.core.base.place.checkin;

import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.checkin.BusinessPlaceActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends what is written to the place's conversation; it goes on top of the feed and the composer
 * empties. Someone not checked in there is told to check in first.
 */
public class SendClickListener implements View.OnClickListener {
    public final BusinessPlaceActivity activity;

    public SendClickListener(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimmed here, while ConversationTextWatcher counts the untrimmed length, so surrounding
        // spaces count only in the watcher.
        final String text = activity.conversationInput.getText().toString().trim();
        // Text that is empty after trimming, or longer than characterLimit, sends nothing and
        // leaves the button as it is.
        if (text.isEmpty() || text.length() > activity.characterLimit) {
            return;
        }
        // Disabled until the answer arrives, so a second tap cannot send the same text twice.
        activity.sendButton.setEnabled(false);
        ServiceManager.api.addPlaceConversation(activity.placeId, text).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // Re-enabled before the branch, whatever the outcome.
                activity.sendButton.setEnabled(true);
                if (ServiceManager.isSuccessful(body, response)) {
                    activity.conversationInput.setText("");
                    PlaceFeedAdapter adapter = activity.getFeedAdapter();
                    if (adapter != null) {
                        // The server's own record of the message is inserted, not the typed text.
                        // Without an adapter only the composer is emptied.
                        adapter.addFirst(body.getAsJsonObject().getAsJsonObject("conversation"));
                    }
                } else if (response.code() == 403) {
                    Toast.makeText(activity, R.string.place_check_in_first, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The button is re-enabled before the base failure handling runs.
                activity.sendButton.setEnabled(true);
                super.onFailure(call, t);
            }
        });
    }
}
