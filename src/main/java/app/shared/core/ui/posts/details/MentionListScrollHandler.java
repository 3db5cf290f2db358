/*
 * Pages the mention list: the number of rows already listed becomes the offset of the next lookup.
 */
package app.shared.core.ui.posts.details;

import com.fenroza.app.features.posts.details.PostDetailActivity;

import app.common.listener.ListScrollListener;

/** At the end of the mention list, asks for the users after those listed. */
public class MentionListScrollHandler implements ListScrollListener {
    public final PostDetailActivity activity;

    public MentionListScrollHandler(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd(int totalRows, int visibleRows) {
        // With 20 users listed, the next request starts at offset 20. A null query is sent as "",
        // the same as a lone "@".
        PostDetailActivity.fetchMentions(activity, totalRows, activity.pendingTypingText == null ? "" : activity.pendingTypingText);
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrolling() {
    }

    @Override
    public void onScrollIdle() {
    }
}
