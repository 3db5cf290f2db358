/*
 * Handles the single-programme request: a successful reply goes to the screen and its content is
 * shown. A server-reported error or a transport failure puts the loading page in its error state,
 * from which LoadingPageListener can retry.
 */
package com.community.app.ui.live.program;

import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The programme ({"program"}) is shown and its comments loaded; one that could not be loaded
 * leaves the retry page.
 */
public class SingleProgramCallback extends ApiCallback<JsonElement> {
    public final ProgramDetailActivity activity;

    public SingleProgramCallback(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            activity.loadingPage.showError();
            Toast.makeText(activity, R.string.program_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // onProgramLoaded runs before programModel is read below, so the input state reflects
        // whatever that call left.
        activity.onProgramLoaded(body.getAsJsonObject().getAsJsonObject("program"));
        activity.loadingPage.showContent();
        // Evaluates as (model present and comments disabled) or guest; a guest always gives true,
        // a null model with a non-guest gives false.
        activity.updateCommentInputState(activity.programModel != null && !activity.programModel.isCommentsEnabled()
                || app.prefs.UserPrefs.isGuestUser());
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.loadingPage.showError();
    }
}
