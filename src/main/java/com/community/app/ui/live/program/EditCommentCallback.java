/*
 * Handles the reply to an edited programme comment. On success it swaps the returned comment into
 * the adapter at the position captured at construction, then calls onCommentPosted. Refusals and
 * failures share CreateCommentCallback.showFailure, which brings back the send button and keeps
 * the text.
 */
package com.community.app.ui.live.program;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The edited comment ({"comment"}) replaces the old one at its place in the list.
 */
public class EditCommentCallback extends ApiCallback<JsonElement> {
    public final ProgramDetailActivity activity;
    /**
     * Adapter position of the edited row, fixed at construction. If the list changes before the
     * reply arrives, it may point at another row.
     */
    public final int position;

    public EditCommentCallback(ProgramDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            failed();
            return;
        }
        activity.commentAdapter.updateComment(position, body.getAsJsonObject().getAsJsonObject("comment"));
        ProgramDetailActivity.onCommentPosted(activity, position);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        failed();
    }

    private void failed() {
        // Delegates so that edits and new comments restore the composer in the same way.
        CreateCommentCallback.showFailure(activity);
    }
}
