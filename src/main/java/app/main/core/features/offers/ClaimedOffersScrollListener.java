package app.main.core.features.offers;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.core.ui.listeners.EndlessScrollListener;
import com.fenroza.app.features.offers.ClaimedOffersActivity;

/**
 * Loads the next page of claimed offers when the list nears its end.
 */
public class ClaimedOffersScrollListener extends EndlessScrollListener {
    private final ClaimedOffersActivity activity;

    public ClaimedOffersScrollListener(ClaimedOffersActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        activity.loadClaimedOffers();
    }
}
