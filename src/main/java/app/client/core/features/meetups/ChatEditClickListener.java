package app.client.core.features.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Tapping the input brings the latest message into view and puts away the pinned questions.
 */
public class ChatEditClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public ChatEditClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.animateQuestionsBar(false);
        activity.messagesListView.setSelection(activity.messagesListView.getCount() - 1);
        activity.viewLatestButton.setVisibility(View.GONE);
    }
}
