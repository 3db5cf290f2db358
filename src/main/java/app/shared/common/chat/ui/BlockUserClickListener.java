/*
 * onClick decides from the activity's blocked state whether the action blocks or unblocks and
 * shows a confirm dialog worded to match. Confirming calls setBlocked, which sends blockUser or
 * unblockUser for the recipient. On success it rewrites activity.blockedUserId and calls
 * updateBlockedState, so later clicks and the input lock follow the new state.
 */
package app.shared.common.chat.ui;

import android.view.View;

import com.google.gson.JsonElement;

import app.core.common.dialog.ConfirmDialog;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The block button: after the user confirms, blocks the chat on the server, which locks the
 * input; on a chat the user blocked, it unblocks it instead.
 */
public class BlockUserClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public BlockUserClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unblocking is offered only when the chat is blocked and the current user is the one who
        // blocked it. If blockedUserId holds the other user's id, the dialog offers to block
        // instead.
        final boolean unblock = activity.isBlocked() && UserPrefs.isCurrentUserId(activity.blockedUserId);
        ConfirmDialog dialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {
                // unblock was captured when the dialog opened, so a state change while the dialog
                // is showing does not flip the action.
                setBlocked(!unblock);
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.setup();
        dialog.titleView.setText(unblock ? R.string.chat_unblock_title : R.string.chat_block_title);
        dialog.messageView.setText(unblock ? R.string.chat_unblock_message : R.string.chat_block_message);
        dialog.positiveButton.setText(unblock ? R.string.unblock_caps : R.string.block_caps);
        dialog.negativeButton.setText(R.string.cancel_caps);
        dialog.show();
    }

    public void setBlocked(final boolean block) {
        Call<JsonElement> call = block ? ServiceManager.api.blockUser(activity.getRecipientId())
                : ServiceManager.api.unblockUser(activity.getRecipientId());
        call.enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    // After a block, the current user is the blocker, so the next tap offers to
                    // unblock. After an unblock, "" clears the state.
                    activity.blockedUserId = block ? UserPrefs.getUserId() : "";
                    activity.updateBlockedState();
                    FenrozaApp.showShortToast(activity, block ? R.string.chat_blocked : R.string.chat_unblocked);
                } else {
                    // If the server rejects the request, blockedUserId and the UI stay as they
                    // were.
                    FenrozaApp.showShortToast(activity, R.string.something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // A network failure shows the same toast as a rejection and also changes no state.
                FenrozaApp.showShortToast(activity, R.string.something_went_wrong);
            }
        });
    }
}
