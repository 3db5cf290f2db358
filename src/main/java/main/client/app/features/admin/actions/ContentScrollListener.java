package main.client.app.features.admin.actions;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.core.ui.listeners.EndlessScrollListener;

import com.fenroza.app.features.admincontrol.fragments.ContentModerationFragment;

/**
 * Asks the posts moderation tab for its next page when the list nears its end.
 */
public class ContentScrollListener extends EndlessScrollListener {
    private final ContentModerationFragment fragment;

    public ContentScrollListener(ContentModerationFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        fragment.loadPosts();
    }
}
