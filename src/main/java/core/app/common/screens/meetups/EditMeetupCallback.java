package core.app.common.screens.meetups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The answer to saving an edited meetup: the meetup page that opened the form reloads it (RESULT_OK
 * with argMeetupEditFromDetailScreen); opened from elsewhere, the meetup's page opens. A refused
 * save says why and gives the form back.
 */
public class EditMeetupCallback extends ApiCallback<JsonElement> {
    public final CreateMeetupActivity activity;

    public EditMeetupCallback(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response)) {
            FenrozaApp.showShortToast(activity, R.string.toast_meetup_saved);
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("argMeetupEditFromDetailScreen", true));
            if (!activity.editFromDetailScreen) {
                activity.startActivity(new Intent(activity, MeetupDetailsActivity.class)
                        .putExtra("meetupId", activity.meetupId)
                        .putExtra("KEY_STARTED_AFTER_EDIT", true));
            }
            activity.finish();
        } else {
            submitFailed(activity, body);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        submitFailed(activity, null);
    }

    /** The form can be sent again; the server's message, if any, says what was wrong. */
    static void submitFailed(CreateMeetupActivity activity, JsonElement body) {
        activity.isSubmitting = false;
        activity.primaryProgressBar.setVisibility(View.GONE);
        activity.primaryButton.setVisibility(View.VISIBLE);
        activity.secondaryProgressBar.setVisibility(View.GONE);
        activity.secondaryButton.setVisibility(View.VISIBLE);
        activity.refreshSubmitState();
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has("message")) {
            FenrozaApp.showShortToast(activity, body.getAsJsonObject().get("message").getAsString());
        } else {
            FenrozaApp.showShortToast(activity, R.string.toast_meetup_not_saved);
        }
    }
}
