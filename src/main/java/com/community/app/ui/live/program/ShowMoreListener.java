/*
 * Page 1 holds the newest comments and higher pages older ones, so the footer either reloads from
 * page 1 or loads the page one newer than the newest page loaded.
 */
package com.community.app.ui.live.program;

import com.fenroza.app.features.live.streaming.ProgramDetailActivity;
import com.fenroza.app.features.posts.details.ShowMoreCommentsFooter;

/**
 * The footer under older comments: back to the latest comments, or the next newer page.
 */
public class ShowMoreListener implements ShowMoreCommentsFooter.CommentsFooterListener {
    public final ProgramDetailActivity activity;

    public ShowMoreListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadLatest() {
        // The same reset NewCommentsClickListener does: both page bounds go to 0 before page 1 is
        // reloaded.
        activity.scrollToEndPending = true;
        activity.maxLoadedPage = 0;
        activity.minLoadedPage = 0;
        activity.loadComments(1, null, true);
    }

    @Override
    public void onLoadNext() {
        // With minLoadedPage 3, page 2 is loaded; at 1 there is nothing newer, so the tap does
        // nothing.
        if (activity.minLoadedPage > 1) {
            activity.loadComments(activity.minLoadedPage - 1, null, false);
        }
    }
}
