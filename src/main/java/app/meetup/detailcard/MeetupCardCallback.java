package app.meetup.detailcard;

import android.view.View;

import app.meetups.model.JoinMeetupResponse;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;

import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import retrofit2.Response;

/**
 * Handles the reply to a join request.
 */
public class MeetupCardCallback extends ApiCallback {

    public final MeetupDetailsCardView cardView;

    public MeetupCardCallback(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onSuccess(Object res, Response response) {
        JoinMeetupResponse result = (JoinMeetupResponse) res;
        // A swap the server took marks the card as going; a refused one puts the join button back.
        if (!response.isSuccessful() || result == null || !result.isSuccess()) {
            cardView.btnMainAction.setClickable(true);
            AppUtils.animateView(cardView.btnMainAction, View.VISIBLE, 200, true, new JoinAnimation(cardView));
            return;
        }
        MeetupDetailsCardView.markAsGoing(cardView, true);
    }
}
