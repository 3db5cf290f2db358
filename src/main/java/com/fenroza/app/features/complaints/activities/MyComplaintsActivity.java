/*
 * Shows a paged, pull-to-refresh list of complaints, with a header titled from the launching
 * intent and a button for creating a complaint. onCreate binds the views, tints the button from
 * theme colours, connects the list to a ComplaintFeedAdapter and a ComplaintScrollListener, and
 * then loads the first page. loadComplaints picks a data source by preference, runs it on the io
 * scheduler and hands results and errors to consumer objects on the main thread. refresh resets
 * the paging counters and reloads; a swipe, a successful activity result or a matching upload
 * event triggers it.
 */
package com.fenroza.app.features.complaints.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.view.listeners.events.VideoPostUploadedEvent;
import app.complaints.feed.ComplaintFeedAdapter;
import app.shared.core.features.complaints.listeners.ComplaintActionListener;
import app.shared.core.features.complaints.listeners.ComplaintScrollListener;
import app.shared.core.features.complaints.listeners.ComplaintsErrorConsumer;
import app.shared.core.features.complaints.listeners.ComplaintsLoadedConsumer;
import app.shared.core.features.complaints.listeners.CreateComplaintClickListener;
import app.shared.core.features.complaints.listeners.HeaderBackClickListener;
import app.shared.core.network.ResponseMapper;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.drawer.BaseActivity;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.ene.toro.widget.Container;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyComplaintsActivity extends BaseActivity {
    /**
     * refresh puts this value back into both page counters. Because loadComplaints increments
     * before fetching, the first page requested is 1.
     */
    public static final int INITIAL_PAGE = 0;
    @BindView(R.id.header_back_button)
    public ImageView headerBackButton;
    @BindView(R.id.header_text)
    public TextView headerText;
    @BindView(R.id.recylerview_complaint)
    public Container recyclerView;
    @BindView(R.id.empty_card)
    public LinearLayout emptyView;
    @BindView(R.id.loading_page)
    public LoadingPage loadingPage;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fab_create_complaint)
    public FloatingActionButton floatingActionButton;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    public ComplaintFeedAdapter adapter;
    public View contentView;
    public boolean endReached = false;
    /**
     * currentPage is the page last asked for and requestedPage is the page allowed next;
     * loadComplaints runs only while the two are equal.
     */
    public int currentPage, requestedPage;
    public String complaintId;
    public String title = "";

    public MyComplaintsActivity() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result from a child screen reloads from the first page. The refresh
        // spinner is shown first because refresh does not show it.
        if (resultCode == RESULT_OK) {
            swipeRefreshLayout.setRefreshing(true);
            refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complaint);
        // Views are looked up under the window's decor view once the layout is set, so this call
        // must come after setContentView.
        ButterKnife.bind(this, getWindow().getDecorView());
        // This is created before the first loadComplaints call, which adds its subscription to
        // this container.
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, complaintId stays null and title stays empty; with extras, any
            // absent key defaults to an empty string.
            complaintId = extras.getString("id", "");
            title = extras.getString("title", "");
        }
        headerText.setText(title);
        // Button Event Listeners
        headerBackButton.setOnClickListener(new HeaderBackClickListener(this));
        floatingActionButton.setOnClickListener(new CreateComplaintClickListener(this));

        // A single empty state set matches every view state, so each ColorStateList applies its
        // one colour unconditionally.
        int[][] states = new int[][]{
                new int[]{}
        };
        int[] colors = new int[]{
                ThemeColors.getThemeColor(3)
        };
        ColorStateList myList = new ColorStateList(states, colors);
        floatingActionButton.setBackgroundTintList(myList);
        int[] imageColor = new int[]{
                ThemeColors.getThemeColor(4)
        };
        ColorStateList imageList = new ColorStateList(states, imageColor);
        floatingActionButton.setImageTintList(imageList);
        // Swipe Refresh Listener
        swipeRefreshLayout.setOnRefreshListener(this::refresh);

        // RecyclerView Initialization
        ComplaintActionListener listener = new ComplaintActionListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ComplaintScrollListener(this, layoutManager));
        // The adapter starts with an empty JSON array, so the list is blank until the first page
        // is loaded.
        adapter = new ComplaintFeedAdapter(this, new com.google.gson.JsonArray(), recyclerView, listener);
        recyclerView.setAdapter(adapter);
        // false marks this first load as not started by the user, and that flag is passed on when
        // the cache behaviour is chosen.
        loadComplaints(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels any page request still running, so its consumers are not called after
        // the activity is destroyed.
        if (disposables != null)
            disposables.dispose();
    }

    @Override
    public void onBackPressed() {
        // When navigateHomeOnBack is set, back opens TabScreenActivity with keyWhichTab 1 and then
        // finishes; otherwise it only finishes.
        if (navigateHomeOnBack) {
            Intent intent = new Intent(this, TabScreenActivity.class);
            intent.putExtra("keyWhichTab", 1);
            startActivity(intent);
            finish();
        } else
            finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPostUploadedSuccessfully(VideoPostUploadedEvent event) {
        // Only uploads tagged with source "COMPLAINTS" trigger a reload; uploads with any other
        // source, or with an empty source, are ignored.
        if (!TextUtils.isEmpty(event.source) && event.source.equals("COMPLAINTS")) {
            swipeRefreshLayout.setRefreshing(true);
            refresh();
        }
    }

    public final void loadComplaints(boolean isUserRefresh) {
        // Worked case: with both counters at 0, the first call raises currentPage to 1 and fetches
        // page 1. Later calls return here until requestedPage equals currentPage again; refresh
        // does this by setting both to 0.
        if (currentPage != requestedPage) {
            return;
        }
        currentPage++;
        io.reactivex.rxjava3.core.Observable obs;
        // A complaints_module_type other than "FENROZA" (compared case-insensitively, and "FENROZA"
        // when the preference is unset) uses the Thm endpoints. On that path, when shouldUseCache
        // returns true, the cached page mapped through ResponseMapper is combined with the network
        // page; otherwise only the network page is used.
        if (!"FENROZA".equalsIgnoreCase(AppUtils.getPreference("complaints_module_type", "FENROZA")))
            obs = common.config.FeatureFlags.shouldUseCache(isUserRefresh, currentPage) ?
                    io.reactivex.rxjava3.core.Observable.concat(ServiceManager.apiService.getThmComplaintDataFromCache(currentPage)
                                    .map(ResponseMapper.MAPPER),
                            ServiceManager.apiService.getThmComplaintDataFromNetwork(currentPage)) :
                    ServiceManager.apiService.getThmComplaintDataFromNetwork(currentPage);
        else
            obs = common.config.FeatureFlags.getComplaintsPage(isUserRefresh, currentPage);

        // The chosen source runs on the io scheduler and both consumers are called on the main
        // thread, so they can touch views. Keeping the subscription in disposables lets onDestroy
        // cancel it.
        disposables.add(obs
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ComplaintsLoadedConsumer(this), new ComplaintsErrorConsumer(this)));
    }

    public void refresh() {
        // endReached is cleared along with the counters, so a refreshed list starts with no end
        // recorded.
        currentPage = INITIAL_PAGE;
        requestedPage = INITIAL_PAGE;
        endReached = false;
        loadComplaints(true);
    }
}
