package app.main.core.features.offers;

import android.view.View;

import com.fenroza.app.features.offers.OffersActivity;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.Response;

import app.meetups.model.Offer;
import com.ff21.community.R;

import java.util.List;

/**
 * Shows a loaded page of offers (the cached copy, then the network one): fills the list, the
 * count and the empty view, and lets the next page load unless this one was the last.
 */
public class OffersSuccessCallback implements Consumer<Response<JsonElement>> {
    private final OffersActivity activity;

    public OffersSuccessCallback(OffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Response<JsonElement> response) {
        if (!response.isSuccessful()) {
            if (response.raw().networkResponse() != null) {
                // The network page failed: handled as a failed request (error and retry on the
                // first page, else a toast), and the same page can be asked for again.
                new OffersErrorCallback(activity).accept(new retrofit2.HttpException(response));
            }
            // Otherwise a cache miss (504) before the network answer: wait for the network page.
            return;
        }
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.loadingPage.hide();
        List<Offer> page = OffersAdapter.parse(response.body());
        activity.adapter.setPage(activity.page, page);
        activity.offers = new java.util.ArrayList<>(activity.adapter.getOffers());
        int count = activity.offers.size();
        activity.offersCount.setText(activity.getResources().getQuantityString(R.plurals.offers_count, count, count));
        boolean empty = count == 0;
        activity.noOffersView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.offersRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        boolean last = page.size() < OffersAdapter.PAGE_SIZE;
        activity.placeholderView.setVisibility(last ? View.GONE : View.VISIBLE);
        if (!last) {
            activity.pendingPage = activity.page;
        }
    }
}
