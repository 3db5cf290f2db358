package app.base.core.features.feed.cards;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.feed.cardview.FeedEventCardView;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import org.greenrobot.eventbus.EventBus;

import app.meetups.model.JoinMeetupResponse;
import app.meetups.model.MeetupsItem;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import app.prefs.UserPrefs;
import app.view.listeners.events.MeetupGoingEvent;
import app.view.listeners.events.MeetupIdEvent;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to joining (or swapping into) a meetup from its feed card. A join the server took
 * marks the user as going on the card, remembers the meetup as the one the user is going to (not
 * for events), tells the other cards (a swap also leaves the previous meetup) and opens the
 * meetup's page with the "joined" note. A refused join says why and puts the button back.
 */
public class JoinMeetupCallback extends ApiCallback<JoinMeetupResponse> {
    public final FeedEventCardView card;
    public final boolean isSwap;

    public JoinMeetupCallback(FeedEventCardView card, boolean isSwap) {
        this.card = card;
        this.isSwap = isSwap;
    }

    @Override
    public void onSuccess(JoinMeetupResponse body, Response<JoinMeetupResponse> response) {
        card.mainActionContainer.setClickable(true);
        if (!response.isSuccessful() || body == null || !body.isSuccess()) {
            if (body != null && body.getMessage() != null) {
                FenrozaApp.showShortToast(card.getContext(), body.getMessage());
            }
            card.updateActionButton();
            return;
        }
        MeetupsItem meetup = card.meetup;
        User user = AppConfig.getCurrentUser();
        meetup.setIsGoing(true);
        meetup.setNumGoing(meetup.getNumGoing() + 1);
        if (user != null && !meetup.getUsersGoing().contains(user)) {
            meetup.getUsersGoing().add(user);
        }
        if (!meetup.isAdminCreated()) {
            String previous = UserPrefs.getUserKey();
            UserPrefs.saveUserKey(meetup.getId());
            if (isSwap && !previous.isEmpty() && !previous.equals(meetup.getId())) {
                EventBus.getDefault().post(new MeetupIdEvent(previous));
            }
        }
        EventBus.getDefault().post(new MeetupGoingEvent(meetup.getId(), false));
        card.buildAttendingText();
        card.updateAttendees();
        card.updateActionButton();
        MeetupDetailsActivity.start(card.getContext(), meetup.getId(), null, (byte) 102);
    }

    @Override
    public void onFailure(Call<JoinMeetupResponse> call, Throwable t) {
        super.onFailure(call, t);
        card.mainActionContainer.setClickable(true);
        card.updateActionButton();
    }
}
