package app.view.listeners.features.admin.moderation;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.core.ui.listeners.EndlessScrollListener;

import com.fenroza.app.features.admincontrol.contentmoderation.PollsModerationFragment;

/**
 * Asks the polls moderation tab for its next page when the list nears its end.
 */
public class PagingScrollListener extends EndlessScrollListener {
    private final PollsModerationFragment fragment;

    public PagingScrollListener(PollsModerationFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        fragment.loadPage();
    }
}
