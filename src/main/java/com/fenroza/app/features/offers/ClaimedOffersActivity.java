/*
 * Shows a paged list of the user's claimed offers. onCreate binds the layout's views and hides the
 * offers header. It wires back, pull-to-refresh, endless-scroll and loading-page listeners, each
 * built around this activity, then installs an OffersAdapter with a loader footer and starts the
 * first page. loadClaimedOffers advances page and enqueues a request whose ClaimedOffersCallback
 * also receives this activity. The fields are public, so objects outside this class, such as those
 * listeners and that callback, can reach them.
 */
package com.fenroza.app.features.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.main.core.features.offers.ClaimedOffersBackListener;
import app.main.core.features.offers.ClaimedOffersCallback;
import app.main.core.features.offers.ClaimedOffersLoadingListener;
import app.main.core.features.offers.ClaimedOffersRefreshListener;
import app.main.core.features.offers.ClaimedOffersScrollListener;
import app.main.core.features.offers.OffersAdapter;
import app.meetups.model.Offer;
import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.ServiceManager;

import java.util.ArrayList;

public class ClaimedOffersActivity extends BaseActivity {

    @BindView(R.id.offers_recyclerview)
    public RecyclerView offersRecyclerView;

    @BindView(R.id.header_back_button)
    public ThemeImageView backButton;

    @BindView(R.id.header_text)
    public ThemeTextView headerText;

    @BindView(R.id.loading_page)
    public LoadingPage loadingPage;

    @BindView(R.id.offers_swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.no_offers_view)
    public LinearLayout noOffersView;

    @BindView(R.id.no_offers_graphic)
    public ImageView noOffersGraphic;

    @BindView(R.id.offer_header)
    public LinearLayout offerHeaderLl;


    public OffersAdapter adapter;
    public View placeholderView;
    public ArrayList<Offer> offers;

    public EndlessScrollListener scrollListener;

    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public int page = 0;
    public int pendingPage = 0;
    public boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        // Binding must follow setContentView so the views already exist; ButterKnife locates
        // ClaimedOffersActivity_ViewBinding for this class and fills the @BindView fields from the
        // decor view.
        ButterKnife.bind(this, getWindow().getDecorView());
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        offerHeaderLl.setVisibility(View.GONE);
        // The cast requires the RecyclerView's parent to be a FrameLayout; any other parent type
        // makes this throw ClassCastException.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) offersRecyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        offersRecyclerView.setLayoutParams(params);
        headerText.setText(R.string.my_claimed_offers);

        backButton.setOnClickListener(new ClaimedOffersBackListener(this));
        swipeRefreshLayout.setOnRefreshListener(new ClaimedOffersRefreshListener(this));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        offersRecyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, adapter updates appear without change animations.
        offersRecyclerView.setItemAnimator(null);
        scrollListener = new ClaimedOffersScrollListener(this, linearLayoutManager);
        offersRecyclerView.addOnScrollListener(scrollListener);
        adapter = new OffersAdapter(new ArrayList<>(), this);
        offersRecyclerView.setAdapter(adapter);
        // The footer sits after the offer rows and shows a loader; loadClaimedOffers hides it for
        // the first page.
        placeholderView = AppUtils.createLoaderFooter(getApplicationContext());
        adapter.addFooter(placeholderView);


        loadingPage.setVisibility(View.VISIBLE);
        loadingPage.setLoadingListener(new ClaimedOffersLoadingListener(this));
        // Puts paging back to its starting state just before the first load, so loadClaimedOffers
        // passes its guard and requests page 1.
        page = 0;
        pendingPage = 0;
        isLoading = false;
        offersRecyclerView.scrollToPosition(0);

        loadClaimedOffers();


    }

    /**
     * Example: with page 0 and pendingPage 0 the guard passes, page becomes 1 and page 1 is
     * requested. A second call before pendingPage reaches 1 returns without a request, because
     * nothing in this class moves pendingPage.
     */
    public final void loadClaimedOffers() {
        if (page != pendingPage) {
            return;
        }
        page = page + 1;

        if (page == 1) {
            // On the first page the full loadingPage made visible in onCreate covers the wait, so
            // the footer loader stays hidden.
            placeholderView.setVisibility(View.GONE);
        }

        ServiceManager.api.getClaimedOffers(page).enqueue(new ClaimedOffersCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check guards against disposables never having been created before the activity
        // is destroyed.
        if (disposables != null) disposables.dispose();
    }

}
