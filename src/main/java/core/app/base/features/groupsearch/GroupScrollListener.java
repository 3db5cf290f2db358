package core.app.base.features.groupsearch;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenroza.app.features.search.GroupSearchActivity;

import app.main.core.ui.listeners.EndlessScrollListener;

/**
 * Asks the group search screen for its next page when the list nears its end.
 */
public class GroupScrollListener extends EndlessScrollListener {
    public final GroupSearchActivity activity;

    public GroupScrollListener(GroupSearchActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        activity.loadNextPage();
    }
}
