/*
 * Response handler for the post unlike request; the card passed to the constructor is not stored,
 * and a successful response changes no state.
 */
package app.meetup.chat.card;

import com.fenroza.app.features.meetups.chat.MeetupChatItemCardView;

import app.network.interceptor.ApiCallback;
import com.google.gson.JsonElement;
import retrofit2.Response;

public class UnlikeResponseCallback extends ApiCallback<JsonElement> {
    public UnlikeResponseCallback(MeetupChatItemCardView cardView) {
    }

    @Override
    public void onSuccess(JsonElement o, Response<JsonElement> response) {
    }
}
