/*
 * Shows a paged offers list whose header title comes from the launching intent. onCreate binds the
 * views, reads the "title" extra and wires back, refresh, endless-scroll, loading-page and redeem
 * listeners around this activity. It then installs the adapter with a loader footer and requests
 * the first page. loadOffers fetches a page through an RxJava stream on an IO thread and delivers
 * the result on the main thread to OffersSuccessCallback or OffersErrorCallback. It keeps the
 * subscription in disposables so onDestroy can cancel it. page and pendingPage gate requests:
 * after each request, another goes out only once pendingPage has caught up with page.
 */
package com.fenroza.app.features.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.main.core.features.offers.OffersAdapter;
import app.main.core.features.offers.OffersBackListener;
import app.main.core.features.offers.OffersErrorCallback;
import app.main.core.features.offers.OffersLoadingListener;
import app.main.core.features.offers.OffersRedeemListener;
import app.main.core.features.offers.OffersRefreshListener;
import app.main.core.features.offers.OffersScrollListener;
import app.main.core.features.offers.OffersSuccessCallback;
import app.meetups.model.Offer;
import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

import java.util.ArrayList;

import common.config.FeatureFlags;

public class OffersActivity extends BaseActivity {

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

    @BindView(R.id.offers_count)
    public TextView offersCount;

    @BindView(R.id.redemmed_offers)
    public ThemeTextView redemmedOffers;


    public OffersAdapter adapter;
    public View placeholderView;
    public ArrayList<Offer> offers;

    public EndlessScrollListener scrollListener;

    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public int page = 0;
    public int pendingPage = 0;
    public boolean isLoading = false;
    /**
     * Starts as "", so headerText shows an empty header when the intent has no extras.
     */
    public String title = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        ButterKnife.bind(this, getWindow().getDecorView());
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The default "" also covers extras that lack a "title" key.
            title = extras.getString("title", "");
        }
        headerText.setText(title);

        backButton.setOnClickListener(new OffersBackListener(this));
        swipeRefreshLayout.setOnRefreshListener(new OffersRefreshListener(this));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        offersRecyclerView.setLayoutManager(linearLayoutManager);
        offersRecyclerView.setItemAnimator(null);
        scrollListener = new OffersScrollListener(this, linearLayoutManager);
        offersRecyclerView.addOnScrollListener(scrollListener);
        adapter = new OffersAdapter(new ArrayList<>(), this);
        offersRecyclerView.setAdapter(adapter);
        // The footer loader sits after the rows while later pages load; loadOffers hides it for
        // the first page.
        placeholderView = AppUtils.createLoaderFooter(getApplicationContext());
        adapter.addFooter(placeholderView);


        loadingPage.setVisibility(View.VISIBLE);
        loadingPage.setLoadingListener(new OffersLoadingListener(this));
        // Resets paging to its starting state, so the first loadOffers call passes its guard and
        // asks for page 1.
        page = 0;
        pendingPage = 0;
        isLoading = false;
        offersRecyclerView.scrollToPosition(0);

        // true is the showLoaderOnNoData value for the first load; it is handed straight to
        // FeatureFlags.getOffersPage with the page number.
        loadOffers(true);

        redemmedOffers.setOnClickListener(new OffersRedeemListener(this));

    }

    /**
     * Example: page 2 and pendingPage 2 pass the guard and page 3 is requested. Until pendingPage
     * becomes 3, further calls return at once.
     */
    public final void loadOffers(boolean showLoaderOnNoData) {
        if (page != pendingPage) {
            return;
        }
        page = page + 1;

        if (page == 1) {
            placeholderView.setVisibility(View.GONE);
        }

        // subscribeOn runs the fetch on the IO scheduler, and observeOn moves both callbacks onto
        // the main thread, where they may touch views.
        io.reactivex.rxjava3.disposables.Disposable d = FeatureFlags.getOffersPage(showLoaderOnNoData, page)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new OffersSuccessCallback(this),
                        new OffersErrorCallback(this)
                );
        // Holding the Disposable here lets onDestroy cancel a fetch still in progress, so neither
        // callback runs for a destroyed activity.
        disposables.add(d);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once disposed, a CompositeDisposable also disposes anything added to it later, so a late
        // loadOffers call cannot leave a live subscription.
        if (disposables != null) disposables.dispose();
    }

}
