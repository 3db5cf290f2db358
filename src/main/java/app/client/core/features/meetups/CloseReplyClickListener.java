package app.client.core.features.meetups;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Drops the message being replied to: the reply bar goes and the list takes its room back.
 */
public class CloseReplyClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public CloseReplyClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.replyToMessage = null;
        activity.findViewById(R.id.ll_reply_to_view).setVisibility(View.GONE);
        activity.messagesListView.setPadding(0, 0, 0, 0);
    }
}
