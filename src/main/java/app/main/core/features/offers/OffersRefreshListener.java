package app.main.core.features.offers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenroza.app.features.offers.OffersActivity;

/**
 * Pull to refresh on the offers screen: resets paging and loads page 1 again from the network.
 */
public class OffersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final OffersActivity activity;

    public OffersRefreshListener(OffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.page = 0;
        activity.pendingPage = 0;
        activity.scrollListener.loading = false;
        activity.loadOffers(false);
    }
}
