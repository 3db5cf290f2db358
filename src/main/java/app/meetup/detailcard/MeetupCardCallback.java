/*
 * When a join request succeeds, marks the meetup card as going through
 * MeetupDetailsCardView.markAsGoing, passing true.
 */
package app.meetup.detailcard;

import app.meetups.model.JoinMeetupResponse;
import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import retrofit2.Response;

public class MeetupCardCallback extends ApiCallback {

    public final MeetupDetailsCardView cardView;

    public MeetupCardCallback(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onSuccess(Object res, Response response) {
        JoinMeetupResponse result = (JoinMeetupResponse) res;
        MeetupDetailsCardView.markAsGoing(cardView, true);
    }
}
