package app.meetup.chat.card;

import com.fenroza.app.features.meetups.chat.MeetupChatItemCardView;

import app.network.interceptor.ApiCallback;
import c.q.d.q_2;
import retrofit2.Response;

/**
 * Takes the post unlike result, keeps no state and changes nothing.
 */
public class UnlikeResponseCallback extends ApiCallback<q_2> {
    public UnlikeResponseCallback(MeetupChatItemCardView cardView) {
    }

    @Override
    public void onResult(q_2 o, Response response) {
    }
}
