package app.main.core.features.offers;

import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.offers.OffersActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A page of offers that could not be loaded: on the first page the loading page shows its error
 * and retry; later pages show a toast. Either way the same page can be asked for again.
 */
public class OffersErrorCallback implements Consumer<Throwable> {
    private final OffersActivity activity;

    public OffersErrorCallback(OffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.page = activity.pendingPage;
        if (activity.adapter.getOffers().isEmpty()) {
            activity.loadingPage.showError();
        } else {
            Toast.makeText(activity, R.string.offers_load_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
