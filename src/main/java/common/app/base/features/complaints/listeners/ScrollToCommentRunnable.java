package common.app.base.features.complaints.listeners;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/** Scrolls the complaint detail list to the comment at index (a comment opened from a notification). */
public class ScrollToCommentRunnable implements Runnable {
    public final ComplaintDetailActivity activity;
    public final int index;

    public ScrollToCommentRunnable(ComplaintDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.commentsRecyclerView.scrollToPosition(activity.commentsAdapter.getHeaderCount() + index);
    }
}
