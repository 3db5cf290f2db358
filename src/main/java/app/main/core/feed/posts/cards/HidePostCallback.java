/*
 * Handles the reply to hiding a post. On success the card's list is told through onPostDeleted
 * with the card's feed position, or, with no listener, the card hides itself, and a toast
 * confirms. An unsuccessful reply falls into onFailure, which only shows the error toast and
 * leaves the card as it is.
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

/** The server's answer to an admin hiding a post: the card leaves the feed. */
public class HidePostCallback extends ApiCallback<JsonElement> {
    public final FeedPostCardNew card;

    public HidePostCallback(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            if (card.feedCardListener != null) {
                card.feedCardListener.onPostDeleted(card.feedPosition);
            } else {
                card.setVisibility(View.GONE);
            }
            FenrozaApp.showShortToast(card.getContext(), R.string.toast_post_hidden);
        } else {
            // The call and throwable are passed as null here, and onFailure does not use them.
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        FenrozaApp.showShortToast(card.getContext(), R.string.error_occured);
    }
}
