package common.app.base.features.complaints.listeners;

import com.fenroza.app.features.complaints.activities.ComplaintDetailActivity;

/** Scrolls the complaint detail list to its last comment (position lastPosition; -1 when there is none). */
public class PostCommentScrollRunnable implements Runnable {
    public final ComplaintDetailActivity activity;
    public final int lastPosition;

    public PostCommentScrollRunnable(ComplaintDetailActivity activity, int lastPosition) {
        this.activity = activity;
        this.lastPosition = lastPosition;
    }

    @Override
    public void run() {
        if (lastPosition >= 0) {
            activity.commentsRecyclerView.scrollToPosition(activity.commentsAdapter.getHeaderCount() + lastPosition);
        }
    }
}
