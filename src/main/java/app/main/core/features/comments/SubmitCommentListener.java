/*
 * Click handler that posts a comment or saves an edit: it ignores blank text or a request already
 * in flight, checks connectivity, then sets hasPendingEdit and swaps the button for the progress
 * bar before enqueuing the call. A successful answer carrying "comment" finishes the screen with
 * RESULT_OK and extras, including referenceId; any other answer or a failed call goes through
 * restore, which undoes the flag and the swap.
 */
package app.main.core.features.comments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.comments.CreateCommentActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import helpers.BundleUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the comment: a new one under the post referenceId, or the changed text of commentId when
 * the screen edits one. While it is on its way the button gives way to the progress; the answer
 * closes the screen with RESULT_OK and the saved comment (extra "comment", its JSON) and
 * "commentId", or gives the button back with a toast.
 */
public class SubmitCommentListener implements View.OnClickListener {
    public final CreateCommentActivity activity;

    public SubmitCommentListener(CreateCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.commentEditText.getMentionText().trim();
        // hasPendingEdit is the in-flight guard: it is set just below and cleared by restore, so a
        // second tap cannot send a duplicate comment.
        if (text.isEmpty() || activity.hasPendingEdit) {
            return;
        }
        if (!ServiceManager.isConnected(activity)) {
            Toast.makeText(activity, R.string.no_internet_message, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.hasPendingEdit = true;
        activity.postButton.setVisibility(View.INVISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        // The mention list is serialised to a JSON string, and the posting identity and anonymous
        // flag are read from the user prefs at send time.
        String mentions = BundleUtils.mentionsToJson(activity.commentEditText.getMentions());
        String postAs = UserPrefs.getPostAsId();
        boolean anonymous = UserPrefs.isPostingAnonymously();
        Call<JsonElement> call;
        // A non-empty commentId selects editing that comment; null or empty creates a new comment
        // under referenceId, tagged with the CREATE_COMMENT_SCREEN source.
        if (activity.commentId != null && activity.commentId.length() > 0) {
            call = ServiceManager.api.editPostComment(activity.commentId, text, "", mentions, postAs, anonymous);
        } else {
            call = ServiceManager.api.createPostComment(activity.referenceId, text, "", mentions, postAs, anonymous, "CREATE_COMMENT_SCREEN");
        }
        call.enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("comment")) {
                    Intent data = new Intent();
                    // The comment goes back as its JSON text, so the receiving screen has to parse
                    // it again.
                    data.putExtra("comment", body.getAsJsonObject().get("comment").toString());
                    data.putExtra("commentId", body.getAsJsonObject().getAsJsonObject("comment").get("id").getAsString());
                    data.putExtra("referenceId", activity.referenceId);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                } else {
                    restore(R.string.comment_not_posted);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                restore(R.string.no_internet_message);
            }
        });
    }

    /**
     * Makes the screen editable again: clears the in-flight flag, brings the button back in place
     * of the progress bar and toasts the given string resource.
     */
    private void restore(int message) {
        activity.hasPendingEdit = false;
        activity.progressBar.setVisibility(View.GONE);
        activity.postButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
