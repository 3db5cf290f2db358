package app.main.core.features.offers;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.offers.OffersActivity;

/**
 * Retry on the offers screen's loading page: asks for the page that failed again.
 */
public class OffersLoadingListener implements LoadingPage.LoadingListener {
    private final OffersActivity activity;

    public OffersLoadingListener(OffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingPage.showLoading();
        activity.loadOffers(true);
    }
}
