package common.app.base.features.complaints.listeners;

import android.text.Editable;

import app.client.core.input.mention.Mention;
import app.features.postdetail.adapters.CommentsAdapter;
import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import helpers.BundleUtils;
import retrofit2.Response;

/**
 * The complaint detail screen's answers to a comment row: edit puts the comment in the composer,
 * reply mentions the author there, like/unlike, delete and report go to the server (a deleted
 * comment leaves the list and the count).
 */
public class CommentActionListener implements CommentsAdapter.CommentActionListener {
    public final ComplaintDetailActivity activity;

    public CommentActionListener(ComplaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditComment(String postId, String commentId, String text, JsonArray mentions, int position) {
        activity.editingCommentId = commentId;
        activity.editingCommentIndex = position;
        activity.commentEditText.setText(text);
        activity.commentEditText.setSelection(activity.commentEditText.getText().length());
        activity.showKeyboard(activity.commentEditText);
        activity.updateSendState();
    }

    @Override
    public void onLikeToggled(String commentId, boolean liked) {
        ApiCallback<JsonElement> callback = new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
            }
        };
        if (liked) {
            ServiceManager.api.likePostComment(commentId).enqueue(callback);
        } else {
            ServiceManager.api.unlikePostComment(commentId).enqueue(callback);
        }
    }

    @Override
    public void onReplyClicked(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("name", user.firstName);
        Mention mention = BundleUtils.getGson().fromJson(json, Mention.class);
        Editable text = activity.commentEditText.getText();
        activity.commentEditText.setSelection(text.length());
        text.append(text.length() == 0 || Character.isWhitespace(text.charAt(text.length() - 1)) ? "@" : " @");
        activity.commentEditText.insertMention(mention);
        activity.showKeyboard(activity.commentEditText);
    }

    @Override
    public void onDeleteComment(final String commentId, int position, String action) {
        ServiceManager.api.deletePostComment(commentId, action).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showShortToast(activity, R.string.error_occured);
                    return;
                }
                if (activity.commentsAdapter.removeComment(commentId)) {
                    activity.numComments = Math.max(0, activity.numComments - 1);
                    activity.mediaPresenter.updateCommentCount(activity.numComments, activity.commentsAdapter.getCommentCount());
                }
                FenrozaApp.showShortToast(activity, R.string.toast_comment_deleted);
            }
        });
    }

    @Override
    public void onReportComment(String commentId, int position) {
        ServiceManager.api.reportPostComment(commentId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showShortToast(activity, R.string.toast_comment_reported);
                }
            }
        });
    }
}
