/*
 * Handles the answer to posting a new question. Success needs both a successful response and a
 * post object in the body. The post's id is then read as a string and returned to the caller.
 * Every other answer and every network failure share failed(), which undoes the sending state.
 */
package app.core.common.features.meetups;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.AskRecomendationActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The question was posted: the screen closes with RESULT_OK (extra argPostId). Otherwise the buttons
 * come back with a toast so it can be sent again.
 */
public class CreateAskRecoCallback extends ApiCallback<JsonElement> {
    public final AskRecomendationActivity activity;

    public CreateAskRecoCallback(AskRecomendationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A successful answer whose body lacks a post key still takes the else branch and counts
        // as a failure.
        if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("post")) {
            Toast.makeText(activity, R.string.post_created, Toast.LENGTH_SHORT).show();
            Intent data = new Intent().putExtra("argPostId", body.getAsJsonObject().getAsJsonObject("post").get("id").getAsString());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            failed();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        failed();
    }

    /**
     * Clears isSubmitting before updateSubmitState, so the recomputed state no longer sees a send
     * in progress. Both button/progress pairs are reset together, so neither is left showing a
     * spinner.
     */
    private void failed() {
        activity.isSubmitting = false;
        activity.postProgressBar.setVisibility(View.GONE);
        activity.postButton.setVisibility(View.VISIBLE);
        activity.postProgressBarSecondary.setVisibility(View.GONE);
        activity.postButtonSecondary.setVisibility(View.VISIBLE);
        activity.updateSubmitState();
        Toast.makeText(activity, R.string.post_not_sent, Toast.LENGTH_SHORT).show();
    }
}
