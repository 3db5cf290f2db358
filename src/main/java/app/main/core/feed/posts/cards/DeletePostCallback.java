/*
 * Handles the reply to deleting a post for one feed card. A successful reply hides the card only
 * when no list listener is attached, then confirms with a toast. An unsuccessful reply goes to
 * onFailure, so a refusal and a failed call show the same error toast.
 */
package app.main.core.feed.posts.cards;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The server's answer to deleting a post from its card: the card goes (its list was already told);
 * a refusal says so.
 */
public class DeletePostCallback extends ApiCallback<JsonElement> {
    public final FeedPostCardNew card;

    public DeletePostCallback(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            // With a listener set, the card is left for the list to remove; only a card with no
            // listener is hidden here.
            if (card.feedCardListener == null) {
                card.setVisibility(View.GONE);
            }
            FenrozaApp.showShortToast(card.getContext(), R.string.toast_post_deleted);
        } else {
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        FenrozaApp.showShortToast(card.getContext(), R.string.error_occured);
    }
}
