/*
 * Carries out the context bar's actions on chat messages, reading the selection from the
 * activity's messages adapter. Reply, report and the moderator action need exactly one message and
 * delete needs at least one; otherwise each returns early. Copy, report, a confirmed delete and
 * the moderator action finish with endSelection, which clears the selection, hides the bar and
 * refreshes the expiring header. Reply only hides the bar and focuses the input so the answer can
 * be typed.
 */
package app.client.core.features.meetups;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ContextMenuTopBar;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ChatServiceManager;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.core.common.dialog.ConfirmDialog;
import app.meetups.model.ChatMessage;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import retrofit2.Response;

/**
 * The actions on the selected messages: reply to one (the reply bar takes replyMsgHeight more room
 * under the list), copy their text, report someone else's, delete (after a confirmation; the
 * server decides what the user may delete and tells the room), and the moderator's removal of the
 * sender from the group. Close ends the selection.
 */
public class ContextMenuActionListener implements ContextMenuTopBar.ContextMenuTopBarListener {
    public final LiveMeetupActivity activity;
    /**
     * Extra bottom padding for the list while the reply bar shows, so the last messages stay in
     * view.
     */
    public final int replyMsgHeight;

    public ContextMenuActionListener(LiveMeetupActivity activity, int replyMsgHeight) {
        this.activity = activity;
        this.replyMsgHeight = replyMsgHeight;
    }

    private List<ChatMessage> selection() {
        return activity.getMessagesAdapter().getSelectedMessages();
    }

    private void endSelection() {
        activity.getMessagesAdapter().clearSelection();
        activity.contextMenuTopBar.hide();
        activity.updateExpiringHeader();
    }

    @Override
    public void onClose() {
        endSelection();
    }

    @Override
    public void onReply() {
        List<ChatMessage> selected = selection();
        if (selected.size() != 1) {
            return;
        }
        // The reply target is passed as the message's index in the adapter's list, not as the
        // message.
        int position = activity.getMessagesAdapter().messages.indexOf(selected.get(0));
        activity.setReplyTarget(position);
        activity.messagesListView.setPadding(0, 0, 0, replyMsgHeight);
        activity.contextMenuTopBar.hide();
        activity.chatEditText.requestFocus();
    }

    @Override
    public void onCopy() {
        List<String> texts = new ArrayList<>();
        for (ChatMessage message : selection()) {
            // Messages without text are skipped, and the rest go from HTML to plain text joined by
            // newlines; e.g. two texts and one message without text copy as two lines.
            if (!TextUtils.isEmpty(message.getText())) {
                texts.add(AppUtils.htmlToSpanned(message.getText()).toString());
            }
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("messages", TextUtils.join("\n", texts)));
        Toast.makeText(activity, R.string.chat_messages_copied, Toast.LENGTH_SHORT).show();
        endSelection();
    }

    @Override
    public void onReport() {
        List<ChatMessage> selected = selection();
        // Only a single message that already has a server id can be reported, always with the
        // reason INAPPROPRIATE. The selection ends without waiting for the answer.
        if (selected.size() != 1 || TextUtils.isEmpty(selected.get(0).getId())) {
            return;
        }
        ChatServiceManager.api.reportGroupChatMessage(selected.get(0).getId(), "INAPPROPRIATE").enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                Toast.makeText(activity, ChatServiceManager.isSuccessful(response) ? R.string.chat_message_reported
                        : R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });
        endSelection();
    }

    @Override
    public void onDelete() {
        // The selection is captured before the dialog opens, and the title uses the plural string
        // for its size, e.g. 3 messages.
        final List<ChatMessage> selected = selection();
        if (selected.isEmpty()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(activity) {
            @Override
            public void onConfirm() {
                delete(selected);
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.setup();
        dialog.titleView.setText(activity.getResources().getQuantityString(R.plurals.chat_delete_messages_title, selected.size(), selected.size()));
        dialog.messageView.setText(R.string.chat_delete_messages_message);
        dialog.show();
    }

    private void delete(List<ChatMessage> selected) {
        final List<String> ids = new ArrayList<>();
        for (ChatMessage message : selected) {
            // Messages without an id have no server copy and are removed from the adapter's list
            // locally; the rest go to the server as one comma-joined id string. For example, three
            // selected with one lacking an id removes one locally and sends two ids.
            if (TextUtils.isEmpty(message.getId())) {
                activity.getMessagesAdapter().messages.remove(message);
            } else {
                ids.add(message.getId());
            }
        }
        endSelection();
        // When every selected message was local, a redraw is all that is needed and no request is
        // made.
        if (ids.isEmpty()) {
            activity.getMessagesAdapter().notifyDataSetChanged();
            return;
        }
        // isDeletingMessage stays true while the request is out and is cleared in onSuccess.
        activity.isDeletingMessage = true;
        ChatServiceManager.api.deleteGroupChatMessages(TextUtils.join(",", ids), activity.roomId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                activity.isDeletingMessage = false;
                if (ChatServiceManager.isSuccessful(response)) {
                    List<String> deleted = new ArrayList<>();
                    // The server answers with the ids it deleted, and only those leave the list.
                    for (JsonElement id : body.getAsJsonObject().getAsJsonArray("deleted")) {
                        deleted.add(id.getAsString());
                    }
                    activity.getMessagesAdapter().removeMessages(deleted);
                    activity.updateNoChatsView(true);
                    // Fewer deleted ids than sent means some were not deleted; e.g. two sent and
                    // one deleted shows the only-own-messages toast.
                    if (deleted.size() < ids.size()) {
                        Toast.makeText(activity, R.string.chat_delete_only_own, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onModeratorAction() {
        List<ChatMessage> selected = selection();
        // Needs one message and loaded meetup data. The selection ends before the dialog opens, so
        // the message is kept in a final local.
        if (selected.size() != 1 || activity.meetupData == null) {
            return;
        }
        final ChatMessage message = selected.get(0);
        endSelection();
        // A one-item list titled with the sender's first name; picking it asks the server to
        // remove that sender from this meetup's group.
        new AlertDialog.Builder(activity)
                .setTitle(message.getFromUserFirstName())
                .setItems(new CharSequence[]{activity.getString(R.string.chat_remove_from_group)}, (d, which) ->
                        ServiceManager.api.removeGroupMember(activity.meetupId, message.getFromUserId()).enqueue(new ApiCallback<JsonElement>() {
                            @Override
                            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                                Toast.makeText(activity, ServiceManager.isSuccessful(body, response)
                                        ? R.string.chat_member_removed : R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            }
                        }))
                .show();
    }
}
