package app.comments.detail;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

/**
 * Brings one message of the conversation into view (the one a notification pointed at).
 */
public class ScrollToCommentRunnable implements Runnable {
    public final MeetupDetailsActivity activity;
    public final int index;

    public ScrollToCommentRunnable(MeetupDetailsActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.meetupItemsList.setSelection(index + activity.meetupItemsList.getHeaderViewsCount());
    }
}
