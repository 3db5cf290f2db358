package app.view.polls;

import android.view.View;

import com.fenroza.app.features.polls.PollsActivity;

/**
 * What the polls list reports: an answered poll means the people network must be recomputed when
 * the screen is left; when the last poll is gone the no-polls view shows.
 */
public class ItemListener implements PollsAdapter.PollListener {
    public final PollsActivity activity;

    public ItemListener(PollsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPollSelected(Long id) {
        activity.needsNetworkRefresh = true;
    }

    @Override
    public void onPollRemoved(Long id) {
        if (activity.adapter.items.size() == 0) {
            activity.noPollsView.setVisibility(View.VISIBLE);
        }
    }
}
