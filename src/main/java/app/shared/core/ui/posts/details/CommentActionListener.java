/*
 * Receives comment row events from the comments adapter and acts on the post detail screen it
 * holds. Edit and reply only change the screen's composer field. Like, delete and report send
 * server calls, and their callbacks answer by toast. A delete also lowers activity.commentCount
 * and the post's num_comments together, so the media presenter and the total shown agree.
 */
package app.shared.core.ui.posts.details;

import android.text.Editable;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;

import app.client.core.input.mention.Mention;
import app.features.postdetail.adapters.CommentsAdapter;
import app.network.interceptor.ApiCallback;
import helpers.BundleUtils;
import retrofit2.Response;

/**
 * The post detail screen's answers to a comment row: edit puts the comment in the composer, reply
 * mentions the author there, like/unlike, delete/remove and report go to the server (a deleted
 * comment leaves the list and the count).
 */
public class CommentActionListener implements CommentsAdapter.CommentActionListener {
    public final PostDetailActivity activity;

    public CommentActionListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditComment(String postId, String commentId, String text, JsonArray mentions, int position) {
        // Records on the screen which comment and which list row the composer is now editing.
        activity.editingCommentId = commentId;
        activity.editingPosition = position;
        activity.commentEditText.setText(text);
        // Puts the cursor after the last character, so typing carries on from the end of the
        // comment. For example, a 12-character text gets selection 12.
        activity.commentEditText.setSelection(activity.commentEditText.getText().length());
        activity.showKeyboard(activity.commentEditText);
        // Refreshes the footer for the loaded text now that the keyboard has been asked to show.
        activity.updateCommentFooter();
    }

    @Override
    public void onLikeToggled(String commentId, boolean liked) {
        // An okMessage of 0 and a null onOk mean a like or unlike shows nothing on success and a
        // toast only on failure. The row's liked state is not rolled back here.
        ApiCallback<JsonElement> callback = PostActions.then(activity, 0, null);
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
        // Builds the mention by parsing a two-field JSON object with the shared Gson, so only id
        // and name come from the user.
        Mention mention = BundleUtils.getGson().fromJson(json, Mention.class);
        Editable text = activity.commentEditText.getText();
        // Moving the cursor to the end first means the mention lands after any text already typed.
        activity.commentEditText.setSelection(text.length());
        // The "@" makes the field take the next mention there, as when one is picked from the list.
        text.append(text.length() == 0 || Character.isWhitespace(text.charAt(text.length() - 1)) ? "@" : " @");
        // A field reading "Nice" becomes "Nice @" before this insert. A field reading "Nice " or
        // an empty field gets just "@", so no double space appears.
        activity.commentEditText.insertMention(mention);
        activity.showKeyboard(activity.commentEditText);
    }

    @Override
    public void onDeleteComment(final String commentId, int position, String action) {
        // The action string goes to the server as given.
        ServiceManager.api.deletePostComment(commentId, action).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showShortToast(activity, R.string.error_occured);
                    return;
                }
                // The count drops only when the adapter actually found and removed the comment, so
                // deleting a comment that is no longer listed leaves the count alone.
                if (activity.commentsAdapter.removeComment(commentId)) {
                    // Math.max keeps the count at zero or above, so a count of 0 stays 0 rather
                    // than becoming -1.
                    activity.commentCount = Math.max(0, activity.commentCount - 1);
                    activity.postData.addProperty("num_comments", activity.commentCount);
                    // Passes both the post's total and the number of comments the adapter holds;
                    // these are separate numbers.
                    activity.mediaPresenter.updateCommentCount(activity.commentCount, activity.commentsAdapter.getCommentCount());
                    activity.updateCommentTotal();
                }
                // The deleted toast shows once the server agreed, even if no row matched.
                FenrozaApp.showShortToast(activity, R.string.toast_comment_deleted);
            }
        });
    }

    @Override
    public void onReportComment(String commentId, int position) {
        // position is not used. The toast is the only result a user sees.
        ServiceManager.api.reportPostComment(commentId).enqueue(PostActions.then(activity, R.string.toast_comment_reported, null));
    }
}
