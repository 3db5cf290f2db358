package app.comments.detail;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import app.view.listeners.events.UserDeleteMeetupEvent;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to deleting the meetup from its page: once the server has removed it, the user is no
 * longer going to it, the cards are told and the page closes. A refused delete says so and gives
 * the main action back.
 */
public class DeleteMeetupCallback extends ApiCallback<JsonElement> {
    public final MeetupDetailsActivity activity;

    public DeleteMeetupCallback(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            if (UserPrefs.getUserKey().equals(activity.meetupId)) {
                UserPrefs.saveUserKey("");
            }
            EventBus.getDefault().post(new UserDeleteMeetupEvent());
            FenrozaApp.showToast(activity, R.string.toast_delete_meetup);
            activity.finish();
        } else {
            FenrozaApp.showToast(activity, R.string.toast_delete_meetup_failed);
            restore();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        restore();
    }

    private void restore() {
        if (activity.meetupCardManager.currentCard != null) {
            activity.meetupCardManager.currentCard.updateActionButton();
            activity.meetupCardManager.currentCard.mainActionContainer.setClickable(true);
        }
    }
}
