package app.shared.core.ui.posts.details;

import com.fenroza.app.features.posts.details.PostDetailActivity;

/** Scrolls the post detail list to the comment at index (a comment opened from a notification). */
public class ScrollToCommentRunnable implements Runnable {
    public final PostDetailActivity activity;
    public final int index;

    public ScrollToCommentRunnable(PostDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.commentsRecyclerView.scrollToPosition(activity.commentsAdapter.getHeaderCount() + index);
    }
}
