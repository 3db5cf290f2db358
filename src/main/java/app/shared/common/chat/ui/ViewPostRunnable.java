package app.shared.common.chat.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.features.chat.ChatActivity;

/**
 * Runs once the list's top row is laid out: it names who the chat is with ("This is the start of
 * your chat with Sam"), from the user shown in the header.
 */
public class ViewPostRunnable implements Runnable {
    public final ChatActivity activity;
    public final View emptyView;

    public ViewPostRunnable(ChatActivity activity, View emptyView) {
        this.activity = activity;
        this.emptyView = emptyView;
    }

    @Override
    public void run() {
        TextView text = emptyView.findViewById(R.id.empty_view_text);
        String name = activity.firstName;
        text.setText(TextUtils.isEmpty(name) ? activity.getString(R.string.chat_start)
                : activity.getString(R.string.chat_start_with, name));
    }
}
