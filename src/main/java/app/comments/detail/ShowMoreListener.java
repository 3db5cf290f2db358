package app.comments.detail;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;

/**
 * The footer under the conversation when an older part of it is shown: "load next" adds the next
 * newer page below, "load latest" starts again from the latest messages.
 */
public class ShowMoreListener implements ShowMoreCommentsFooter.CommentsFooterListener {
    public final MeetupDetailsActivity activity;

    public ShowMoreListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadNext() {
        if (activity.lowestLoadedPage > 1) {
            activity.loadComments(activity.lowestLoadedPage - 1, null, false);
        }
    }

    @Override
    public void onLoadLatest() {
        activity.lowestLoadedPage = MeetupDetailsActivity.DEFAULT_PAGE;
        activity.highestLoadedPage = MeetupDetailsActivity.DEFAULT_PAGE;
        activity.commentsAdapter.clearItems();
        activity.loadComments(1, null, true);
    }
}
