/*
 * Confirms, then asks the server to delete the player's post through
 * ServiceManager.api.deletePost. A tap builds a ConfirmDialog whose onConfirm runs delete(). The
 * answer is handled in an ApiCallback: an answer that ServiceManager.isSuccessful accepts hands
 * the id back to the caller and finishes the activity. A rejected answer or a failed call shows a
 * toast and leaves the player open.
 */
package app.common.base.listeners.player;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.toro.SinglePlayerActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.core.common.dialog.ConfirmDialog;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The delete button of the video player: after the user confirms, deletes the video's post. Once
 * the server has deleted it the player closes with RESULT_OK and the post's id under "post_id",
 * so the gallery that opened it drops the video.
 */
public class DeletePostClickListener implements View.OnClickListener {
    public final SinglePlayerActivity activity;

    public DeletePostClickListener(SinglePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // onCancel is empty, so declining sends no request.
        ConfirmDialog dialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {
                delete();
            }

            @Override
            public void onCancel() {
            }
        };
        // The dialog's view fields are used only after setup() has run.
        dialog.setup();
        dialog.titleView.setText("Delete video");
        dialog.messageView.setText("This video will be removed from your profile.");
        dialog.positiveButton.setText("Delete");
        dialog.negativeButton.setText("Cancel");
        dialog.show();
    }

    private void delete() {
        // postId is sent in its string form, while the same value goes back unconverted under
        // "post_id".
        ServiceManager.api.deletePost(String.valueOf(activity.postId)).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // A reply that arrived but is rejected by ServiceManager.isSuccessful keeps the
                // player open, so the user can try again.
                if (!ServiceManager.isSuccessful(body, response)) {
                    FenrozaApp.showShortToast(activity, "The video could not be deleted");
                    return;
                }
                Intent result = new Intent();
                result.putExtra("post_id", activity.postId);
                // The result is set before finish() so that it reaches the activity that started
                // the player.
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // The base callback's own failure handling runs before the toast.
                super.onFailure(call, t);
                FenrozaApp.showShortToast(activity, "The video could not be deleted");
            }
        });
    }
}
