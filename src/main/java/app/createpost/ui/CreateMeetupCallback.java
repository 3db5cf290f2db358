/*
 * Handles the server's reply to creating a meetup. On a successful response it confirms with a
 * toast, opens the details screen for the new meetup and closes the form's activity. An
 * unsuccessful response or a failed call re-enables the form's post button through
 * refreshPostButton.
 */
package app.createpost.ui;

import android.content.Intent;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.posts.create.CreateEventFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.meetups.model.MeetupsItem;
import app.network.interceptor.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class CreateMeetupCallback extends ApiCallback {

    public final CreateEventFragment fragment;

    public CreateMeetupCallback(CreateEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object res, Response response) {
        JsonElement jsonElement = (JsonElement) res;
        if (ServiceManager.isResponseSuccessful(jsonElement, response)) {
            // If the fragment has left its activity there is nothing to show or start, so the
            // result is dropped.
            if (fragment.getActivity() == null) {
                return;
            }
            FenrozaApp.showShortToast(fragment.getActivity(), "Created Succesfully!");
            Intent intent = new Intent(fragment.getActivity(), MeetupDetailsActivity.class);
            // The new meetup's id comes from the "meetup" object of the reply; isNewPost marks the
            // details screen as opened straight after creation.
            MeetupsItem meetupsItem = MeetupsItem.initilize((jsonElement.getAsJsonObject().get("meetup")));
            intent.putExtra("meetupId", meetupsItem.getId());
            intent.putExtra("isNewPost", true);
            fragment.startActivity(intent);
            // Finishing the form's activity after starting the details screen keeps back
            // navigation from returning to the submitted form.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.getActivity().finish();
            }
        } else {
            fragment.refreshPostButton();

        }
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        fragment.refreshPostButton();
    }
}
