package app.main.core.features.offers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenroza.app.features.offers.ClaimedOffersActivity;

/**
 * Pull to refresh on the claimed-offers screen: resets paging and loads page 1 again from the network.
 */
public class ClaimedOffersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ClaimedOffersActivity activity;

    public ClaimedOffersRefreshListener(ClaimedOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.pendingPage = 0;
        activity.scrollListener.loading = false;
        activity.loadClaimedOffers();
    }
}
