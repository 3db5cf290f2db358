package com.community.app.ui.live.program;

import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The new comment ({"comment"}) goes at the end of the list and the count goes up; a failed one
 * leaves the text in the composer so it can be sent again.
 */
public class CreateCommentCallback extends ApiCallback<JsonElement> {
    public final ProgramDetailActivity activity;

    public CreateCommentCallback(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            failed();
            return;
        }
        JsonObject comment = body.getAsJsonObject().getAsJsonObject("comment");
        int position = activity.commentAdapter.addComment(comment);
        activity.commentCount++;
        activity.uploadedImageUrl = "";
        activity.replyTarget = "";
        if (ProgramDetailActivity.getCommentCountView(activity).getParent() == null) {
            activity.commentAdapter.addHeader(ProgramDetailActivity.getCommentCountView(activity));
        }
        activity.updateCommentCountText();
        activity.updateNoCommentsFooter(false);
        ProgramDetailActivity.onCommentPosted(activity, position);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        failed();
    }

    private void failed() {
        showFailure(activity);
    }

    /** A comment was not taken: the send button comes back, the text stays, the user is told. */
    public static void showFailure(ProgramDetailActivity activity) {
        activity.isSending = false;
        activity.findViewById(R.id.comment_action_send).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.done_progress_bar).setVisibility(View.GONE);
        Toast.makeText(activity, R.string.program_comment_failed, Toast.LENGTH_SHORT).show();
    }
}
