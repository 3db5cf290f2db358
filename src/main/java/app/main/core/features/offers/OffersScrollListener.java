/*
 * Ties the offers list's endless scrolling to the activity: nearing the end calls
 * loadOffers(false), ignoring the page and count passed by the base class.
 */
package app.main.core.features.offers;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.core.ui.listeners.EndlessScrollListener;
import com.fenroza.app.features.offers.OffersActivity;

/**
 * Loads the next page of offers when the list nears its end.
 */
public class OffersScrollListener extends EndlessScrollListener {
    private final OffersActivity activity;

    public OffersScrollListener(OffersActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        activity.loadOffers(false);
    }
}
