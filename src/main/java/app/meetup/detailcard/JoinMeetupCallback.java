package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import app.meetups.model.JoinMeetupResponse;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to joining from the details card: a join the server took marks the user as going;
 * a refused one says why and puts the join button back.
 */
public class JoinMeetupCallback extends ApiCallback<JoinMeetupResponse> {
    public final MeetupDetailsCardView cardView;

    public JoinMeetupCallback(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onSuccess(JoinMeetupResponse body, Response<JoinMeetupResponse> response) {
        if (response.isSuccessful() && body != null && body.isSuccess()) {
            MeetupDetailsCardView.markAsGoing(cardView, false);
            return;
        }
        if (body != null && body.getMessage() != null) {
            FenrozaApp.showShortToast(cardView.getContext(), body.getMessage());
        }
        restore();
    }

    @Override
    public void onFailure(Call<JoinMeetupResponse> call, Throwable t) {
        super.onFailure(call, t);
        restore();
    }

    private void restore() {
        cardView.btnMainAction.setClickable(true);
        AppUtils.animateView(cardView.btnMainAction, View.VISIBLE, 200, true, new JoinAnimation(cardView));
        cardView.updateActionButton();
    }
}
