/*
 * Shows a confirm dialog, and on confirm asks the server to delete the chat for activity.roomId.
 * Only a successful reply empties the adapter's message list and the activity's unread ids. Any
 * failure shows a toast and keeps the local chat unchanged.
 */
package app.shared.common.chat.ui;

import android.view.View;

import com.google.gson.JsonElement;

import app.core.common.dialog.ConfirmDialog;
import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The delete button: after the user confirms, the room's messages are deleted on the server and
 * the chat empties.
 */
public class DeleteChatClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public DeleteChatClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {
                // Cancelling does nothing, so the server is called only after confirmation.
                deleteChat();
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.setup();
        dialog.titleView.setText(R.string.chat_delete_title);
        dialog.messageView.setText(R.string.chat_delete_message);
        dialog.positiveButton.setText(R.string.chat_delete);
        dialog.negativeButton.setText(R.string.cancel_caps);
        dialog.show();
    }

    public void deleteChat() {
        // roomId is read when the request is sent, not when the listener is created.
        ServiceManager.api.deleteChat(activity.roomId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.isSuccessful(body, response)) {
                    // The list is cleared in place, so the adapter's own messages list empties,
                    // and notifyDataSetChanged then redraws the chat as empty.
                    activity.getChatAdapter().messages.clear();
                    activity.getChatAdapter().notifyDataSetChanged();
                    // Cleared as well, so the unread ids no longer refer to messages that have
                    // left the list.
                    activity.unreadMessageIds.clear();
                    FenrozaApp.showShortToast(activity, R.string.chat_deleted);
                } else {
                    // A rejected delete leaves both the list and the unread ids as they were.
                    FenrozaApp.showShortToast(activity, R.string.something_went_wrong);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                FenrozaApp.showShortToast(activity, R.string.something_went_wrong);
            }
        });
    }
}
