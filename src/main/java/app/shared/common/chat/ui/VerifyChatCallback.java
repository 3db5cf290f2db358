package app.shared.common.chat.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The server's word on this chat: who blocked it, if anyone, locks or unlocks the input; a chat
 * the user may not use (no accepted request between the two) keeps the input off with a note.
 */
public class VerifyChatCallback extends ApiCallback<JsonElement> {
    public final ChatActivity activity;

    public VerifyChatCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || activity.isFinishing()) return;
        JsonObject answer = body.getAsJsonObject();
        activity.blockedUserId = answer.has("blocked_by") && !answer.get("blocked_by").isJsonNull()
                ? answer.get("blocked_by").getAsString() : "";
        activity.updateBlockedState();
        if (answer.has("can_chat") && !answer.get("can_chat").getAsBoolean()) {
            activity.sendButton.setEnabled(false);
            activity.messageInput.setEnabled(false);
            activity.imageUploadButton.setEnabled(false);
            activity.gifUploadButton.setEnabled(false);
            activity.messageInput.setHint(R.string.chat_not_connected);
        }
    }
}
