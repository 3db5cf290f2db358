package app.shared.common.chat.ui;

import android.net.Uri;
import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * The send button: sends the typed text (with the link preview, if one is showing) and clears
 * the preview and the typing state. Blank text without a preview sends nothing.
 */
public class SendClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public SendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.messageInput.getText().toString();
        boolean hasPreview = activity.linkPreviewData.getPreview() != null && !activity.linkPreviewData.getPreview().isEmpty();
        if (text.trim().isEmpty() && !hasPreview) {
            return;
        }
        activity.sendOneOnOneMessage(text.trim(), Uri.EMPTY);
        activity.linkPreviewData.setPreview(null);
        activity.linkPreview.setVisibility(View.GONE);
        activity.emitStopTyping();
    }
}
