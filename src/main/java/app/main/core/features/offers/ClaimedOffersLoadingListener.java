package app.main.core.features.offers;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.offers.ClaimedOffersActivity;

/**
 * Retry on the claimed-offers screen's loading page: asks for the page that failed again.
 */
public class ClaimedOffersLoadingListener implements LoadingPage.LoadingListener {
    private final ClaimedOffersActivity activity;

    public ClaimedOffersLoadingListener(ClaimedOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingPage.showLoading();
        activity.loadClaimedOffers();
    }
}
