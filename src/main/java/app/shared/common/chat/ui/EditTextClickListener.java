package app.shared.common.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

/** A tap on the message field: the chat moves to its newest message, above the keyboard. */
public class EditTextClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public EditTextClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
        activity.latestButton.setVisibility(View.GONE);
    }
}
