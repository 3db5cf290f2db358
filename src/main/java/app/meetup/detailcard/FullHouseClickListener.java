package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The main action of a full meetup: asks the host for a place. The host sees the request in the
 * meetup's requests list; the server's message says how it went.
 */
public class FullHouseClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public FullHouseClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        cardView.mainActionContainer.setClickable(false);
        ServiceManager.apiService.requestToJoinMeetup(cardView.meetup.getId()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                cardView.mainActionContainer.setClickable(true);
                if (body != null && body.isJsonObject() && body.getAsJsonObject().has("message")) {
                    FenrozaApp.showShortToast(cardView.getContext(), body.getAsJsonObject().get("message").getAsString());
                }
            }
        });
    }
}
