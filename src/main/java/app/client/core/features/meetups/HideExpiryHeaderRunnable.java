package app.client.core.features.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

/**
 * Puts the expiry header away again (unless the group is about to end, when it stays) and brings
 * back the pinned questions.
 */
public class HideExpiryHeaderRunnable implements Runnable {
    public final LiveMeetupActivity activity;

    public HideExpiryHeaderRunnable(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.meetupData == null) {
            return;
        }
        activity.updateExpiringHeader();
        if (activity.expiringTimeHeader.getVisibility() != View.VISIBLE
                && activity.liveChatQuestionsBar.getQuestionCount() > 0) {
            activity.animateQuestionsBar(true);
        }
    }
}
