package core.app.common.screens.meetups;

import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import app.meetups.model.MeetupsItem;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import app.view.listeners.events.MeetupGoingEvent;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to creating a meetup from the meetup form: the host is going to the new meetup, the
 * cards are told, and its page opens with the "created" note in place of the form. A refused
 * create says why and gives the form back.
 */
public class CreateMeetupCallback extends ApiCallback<JsonElement> {
    public final CreateMeetupActivity activity;

    public CreateMeetupCallback(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            MeetupsItem meetup = MeetupsItem.initilize(body.getAsJsonObject().get("meetup"));
            UserPrefs.saveUserKey(meetup.getId());
            EventBus.getDefault().post(new MeetupGoingEvent(meetup.getId(), true));
            MeetupDetailsActivity.start(activity, meetup.getId(), null, (byte) 101);
            activity.finish();
        } else {
            EditMeetupCallback.submitFailed(activity, body);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        EditMeetupCallback.submitFailed(activity, null);
    }
}
