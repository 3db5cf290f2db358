package app.shared.core.ui.posts.details;

import com.fenroza.app.features.posts.details.PostDetailActivity;

/** Scrolls the post detail list to its last comment (position lastPosition; -1 when there is none). */
public class ScrollToLastCommentRunnable implements Runnable {
    public final PostDetailActivity activity;
    public final int lastPosition;

    public ScrollToLastCommentRunnable(PostDetailActivity activity, int lastPosition) {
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
