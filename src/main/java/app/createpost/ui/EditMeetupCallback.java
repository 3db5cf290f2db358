/*
 * Handles the server's reply to editing a meetup. If the fragment is still attached and the reply
 * is successful, it toasts, returns RESULT_OK with a flag extra to the screen that launched the
 * editor, lets a CreateEventActivity host run onEditSuccess and then finishes the host. Otherwise
 * the post button is refreshed.
 */
package app.createpost.ui;

import android.app.Activity;
import android.content.Intent;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.event.CreateEventActivity;
import com.fenroza.app.features.posts.create.CreateEventFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class EditMeetupCallback extends ApiCallback {

    public final CreateEventFragment fragment;

    public EditMeetupCallback(CreateEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object res, Response response) {
        JsonElement jsonElement = (JsonElement) res;
        // A detached fragment ignores the reply entirely, even an unsuccessful one, so the button
        // is not touched in that case.
        if (fragment.isAdded()) {
            if (ServiceManager.isResponseSuccessful(jsonElement, response)) {
                FenrozaApp.showShortToast(fragment.getContext(), "Edited Successfully!");
                Activity intActivity = fragment.getActivity();
                if (intActivity != null) {
                    Intent data = new Intent();
                    data.putExtra("argMeetupEditFromDetailScreen", true);
                    // The result is set before finish so the caller receives RESULT_OK with
                    // argMeetupEditFromDetailScreen set to true.
                    intActivity.setResult(
                            Activity.RESULT_OK,
                            data);
                    if (!intActivity.isFinishing()) {
                        if (intActivity instanceof CreateEventActivity) {
                            ((CreateEventActivity) intActivity).onEditSuccess();
                        }
                        intActivity.finish();
                    }
                }
            }
            else {
                fragment.refreshPostButton();
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable e) {
        fragment.refreshPostButton();
    }
}
