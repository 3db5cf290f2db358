package app.shared.common.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

/** The "latest" button: jumps to the newest message and hides itself. */
public class LatestClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public LatestClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
        activity.latestButton.setVisibility(View.GONE);
    }
}
