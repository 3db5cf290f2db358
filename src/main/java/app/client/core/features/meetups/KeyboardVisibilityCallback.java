package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import app.drawer.BaseActivity;

/**
 * With the keyboard up the pinned questions make room and the latest message stays in view; with
 * it down they come back.
 */
public class KeyboardVisibilityCallback implements BaseActivity.KeyboardCallback {
    public final LiveMeetupActivity activity;

    public KeyboardVisibilityCallback(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            activity.animateQuestionsBar(false);
            activity.messagesListView.setSelection(activity.getMessagesAdapter().getCount() - 1);
        } else if (activity.liveChatQuestionsBar.getQuestionCount() > 0
                && activity.expiringTimeHeader.getVisibility() != android.view.View.VISIBLE) {
            activity.animateQuestionsBar(true);
        }
    }
}
