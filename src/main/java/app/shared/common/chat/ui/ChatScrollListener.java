package app.shared.common.chat.ui;

import android.view.View;
import android.widget.AbsListView;

import app.shared.common.view.list.ScrollListener;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * Near the top of the chat it asks for the next older page, with the loader row showing until a
 * page has arrived; at the bottom it hides the "latest" button.
 */
public class ChatScrollListener extends ScrollListener {
    public final ChatActivity activity;

    public ChatScrollListener(ChatActivity activity, int threshold) {
        super(threshold);
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loaderFooterView.setVisibility(View.VISIBLE);
        activity.loadMessages(false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (activity.requestedPage == activity.loadedPage) {
            activity.loaderFooterView.setVisibility(View.GONE);
        }
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.latestButton.setVisibility(View.GONE);
        }
    }
}
