/*
 * On a tap, asks the server to let the user into a full meetup and shows the server's message as a
 * toast. The card's main action is made unclickable before the request goes out, so further taps
 * send nothing until it is made clickable again on the answer or the failure.
 */
package app.base.core.features.feed.cards;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.feed.cardview.FeedEventCardView;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The main action of a full meetup on the feed card: asks the host for a place; the server's
 * message says how it went.
 */
public class FullHouseClickListener implements View.OnClickListener {
    public final FeedEventCardView card;

    public FullHouseClickListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.mainActionContainer.setClickable(false);
        ServiceManager.apiService.requestToJoinMeetup(card.meetup.getId()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                card.mainActionContainer.setClickable(true);
                // The toast shows only when the body is a JSON object with a message field; any
                // other body shows nothing.
                if (body != null && body.isJsonObject() && body.getAsJsonObject().has("message")) {
                    FenrozaApp.showShortToast(card.getContext(), body.getAsJsonObject().get("message").getAsString());
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                card.mainActionContainer.setClickable(true);
            }
        });
    }
}
