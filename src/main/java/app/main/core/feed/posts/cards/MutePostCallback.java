/*
 * Handles the reply to muting a post's notifications. A successful reply sets is_notification_on
 * to false in the card's post data, so the card's copy matches the server; an unsuccessful reply
 * shows the error toast through onFailure.
 */
package app.main.core.feed.posts.cards;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/** The server turned the user's notifications of the post off: the card's post says so. */
public class MutePostCallback extends ApiCallback<JsonElement> {
    public final FeedPostCardNew card;

    public MutePostCallback(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            // No success toast is shown; only the stored flag changes.
            card.postData.addProperty("is_notification_on", false);
        } else {
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        FenrozaApp.showShortToast(card.getContext(), R.string.error_occured);
    }
}
