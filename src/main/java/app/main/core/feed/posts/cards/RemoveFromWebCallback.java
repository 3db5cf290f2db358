/*
 * Handles the reply to taking a post off the web, the reverse of pushing it. On success
 * pushedToWeb and pushed_to_web become false, the popup menu shows push_to_web again and hides
 * remove_from_web, and a toast confirms. An unsuccessful reply only shows the error toast, leaving
 * the field, data and menu untouched.
 */
package app.main.core.feed.posts.cards;

import android.widget.PopupMenu;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedPostCardNew;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/** The post is off the community's web page now: the menu offers putting it back. */
public class RemoveFromWebCallback extends ApiCallback<JsonElement> {
    public final FeedPostCardNew card;
    public final PopupMenu menu;

    public RemoveFromWebCallback(FeedPostCardNew card, PopupMenu menu) {
        this.card = card;
        this.menu = menu;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            // The field and the JSON flag are both updated, so the card's own state and its post
            // data agree.
            card.pushedToWeb = false;
            card.postData.addProperty("pushed_to_web", false);
            menu.getMenu().findItem(R.id.push_to_web).setVisible(true);
            menu.getMenu().findItem(R.id.remove_from_web).setVisible(false);
            FenrozaApp.showShortToast(card.getContext(), R.string.toast_removed_from_web);
        } else {
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        FenrozaApp.showShortToast(card.getContext(), R.string.error_occured);
    }
}
