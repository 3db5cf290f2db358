/*
 * Handles each page request of the claimed-offers screen, reading and writing the activity's
 * paging fields. page is the page just asked for, and pendingPage is the last page that loaded in
 * full. A good answer is merged into the adapter and decides whether more pages follow. A refused
 * answer or a failed request goes through failed, which puts page back to pendingPage.
 */
package app.main.core.features.offers;

import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.offers.ClaimedOffersActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.meetups.model.Offer;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

/**
 * Shows a loaded page of claimed offers, or the empty view when there are none; a failed page
 * shows the loading page's retry (first page) or a toast, and can be asked for again.
 */
public class ClaimedOffersCallback extends ApiCallback<JsonElement> {
    private final ClaimedOffersActivity activity;

    public ClaimedOffersCallback(ClaimedOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            failed();
            return;
        }
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.loadingPage.hide();
        List<Offer> page = OffersAdapter.parse(body);
        activity.adapter.setPage(activity.page, page);
        boolean empty = activity.adapter.getOffers().isEmpty();
        activity.noOffersView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.offersRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // A page shorter than PAGE_SIZE (10) ends the list. With 7 offers the placeholder footer
        // is hidden and pendingPage keeps its earlier value; with 10, pendingPage moves up to this
        // page.
        boolean last = page.size() < OffersAdapter.PAGE_SIZE;
        activity.placeholderView.setVisibility(last ? View.GONE : View.VISIBLE);
        if (!last) {
            activity.pendingPage = activity.page;
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        failed();
    }

    private void failed() {
        activity.swipeRefreshLayout.setRefreshing(false);
        // Restores page to pendingPage, the last page that loaded in full, so the paging state no
        // longer counts the failed page.
        activity.page = activity.pendingPage;
        if (activity.adapter.getOffers().isEmpty()) {
            activity.loadingPage.showError();
        } else {
            Toast.makeText(activity, R.string.offers_load_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
