package app.view.polls;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.core.ui.listeners.EndlessScrollListener;

import com.fenroza.app.features.polls.PollsActivity;

/** Near the end of the polls list, loads the next page until the end marker has arrived. */
public class ScrollListener extends EndlessScrollListener {
    public final PollsActivity activity;

    public ScrollListener(PollsActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (!activity.endReached) {
            activity.loadPolls();
        }
    }
}
