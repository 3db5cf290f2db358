package core.app.common.screens.meetups;

import android.app.Activity;
import android.content.Intent;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import app.view.listeners.events.UserDeleteMeetupEvent;
import retrofit2.Response;

/**
 * The answer to deleting the meetup from its edit form: the user is no longer going to it, the
 * cards are told, and the form closes; a meetup page that opened it reloads and finds it gone.
 */
public class DeleteMeetupCallback extends ApiCallback<JsonElement> {
    public final CreateMeetupActivity activity;

    public DeleteMeetupCallback(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            if (UserPrefs.getUserKey().equals(activity.meetupId)) {
                UserPrefs.saveUserKey("");
            }
            EventBus.getDefault().post(new UserDeleteMeetupEvent());
            FenrozaApp.showShortToast(activity, R.string.toast_delete_meetup);
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("argMeetupEditFromDetailScreen", true));
            activity.finish();
        } else {
            FenrozaApp.showShortToast(activity, R.string.toast_delete_meetup_failed);
        }
    }
}
