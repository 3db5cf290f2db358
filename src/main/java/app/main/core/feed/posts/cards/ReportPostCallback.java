/*
 * Handles the reply to reporting a post as spam, and only gives feedback. A successful reply shows
 * the reported toast, while an unsuccessful reply or a failed call shows the error toast. The card
 * and its post data are left unchanged.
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

/** The server's answer to reporting a post as spam: thanks the user, or says it failed. */
public class ReportPostCallback extends ApiCallback<JsonElement> {
    public final FeedPostCardNew card;

    public ReportPostCallback(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            FenrozaApp.showShortToast(card.getContext(), R.string.toast_post_reported);
        } else {
            // Passing a null call and throwable reuses onFailure for a refused report; onFailure
            // ignores both.
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        FenrozaApp.showShortToast(card.getContext(), R.string.error_occured);
    }
}
