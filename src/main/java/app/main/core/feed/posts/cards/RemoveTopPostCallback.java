/*
 * Handles the reply to unpinning a post. On success isTopPost and is_top_post become false, the
 * pinned banner is hidden, updateTopPostMenu is called with the card, and a toast confirms. An
 * unsuccessful reply goes to onFailure's error toast.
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

/** The server took the post off the top of the feed: the banner goes and the menu offers pinning again. */
public class RemoveTopPostCallback extends ApiCallback<JsonElement> {
    public final FeedPostCardNew card;

    public RemoveTopPostCallback(FeedPostCardNew card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            card.isTopPost = false;
            card.postData.addProperty("is_top_post", false);
            // The banner is hidden here whether or not the card's menu is hidden; pinning checks
            // isMenuHidden only to decide whether to show it.
            card.pinnedPostLayout.setVisibility(View.GONE);
            FeedPostCardNew.updateTopPostMenu(card);
            FenrozaApp.showShortToast(card.getContext(), R.string.toast_unpinned);
        } else {
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        FenrozaApp.showShortToast(card.getContext(), R.string.error_occured);
    }
}
