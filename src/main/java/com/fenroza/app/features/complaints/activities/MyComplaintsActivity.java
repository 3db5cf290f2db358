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

import app.shared.core.events.VideoPostUploadedEvent;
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

/**
 * Lists the user's complaints page by page. It reloads from the first page on pull-to-refresh, on
 * any RESULT_OK return, and on a complaints upload event.
 */
public class MyComplaintsActivity extends BaseActivity {
    /**
     * A load increments the page before requesting it, so starting from 0 the first page fetched
     * is 1.
     */
    public static final int INITIAL_PAGE = 0;
    @BindView
    public ImageView headerBackButton;
    @BindView
    public TextView headerText;
    @BindView
    public Container recyclerView;
    @BindView
    public LinearLayout emptyView;
    @BindView
    public LoadingPage loadingPage;
    @BindView
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView
    public FloatingActionButton floatingActionButton;
    public r.e.a.c.a disposables;
    public ComplaintFeedAdapter adapter;
    public View contentView;
    public boolean endReached = false;
    /**
     * loadComplaints only proceeds while these two are equal. Example: both are 0, a load sets
     * currentPage to 1, and further calls return early until requestedPage is set to 1 or
     * refresh() resets both.
     */
    public int currentPage, requestedPage;
    public String complaintId;
    public String title = "";

    public MyComplaintsActivity() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads, whatever the requestCode. The spinner is switched on by hand
        // because calling refresh() directly does not show it; only the swipe gesture does.
        if (resultCode == RESULT_OK) {
            swipeRefreshLayout.setRefreshing(true);
            refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complaint);
        ButterKnife.bind(this, getWindow().getDecorView());
        disposables = new r.e.a.c.a();
        // Without extras, complaintId stays null and the header shows an empty title.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            complaintId = extras.getString("id", "");
            title = extras.getString("title", "");
        }
        headerText.setText(title);
        // Button Event Listeners
        headerBackButton.setOnClickListener(new HeaderBackClickListener(this));
        floatingActionButton.setOnClickListener(new CreateComplaintClickListener(this));

        // A single empty state spec matches every state, so the button keeps one background colour
        // and one icon colour whether pressed, focused or disabled.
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
        adapter = new ComplaintFeedAdapter(this, new c.q.d.n_2(), recyclerView, listener);
        recyclerView.setAdapter(adapter);
        loadComplaints(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null)
            disposables.dispose();
    }

    @Override
    public void onBackPressed() {
        // navigateHomeOnBack is inherited from BaseActivity. When it is set, back opens the tab
        // screen with keyWhichTab 1 instead of just closing this screen.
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
        // Only an event whose type is exactly "COMPLAINTS" triggers a reload. A null or empty type
        // is ignored. The handler runs on the main thread because it touches views.
        if (!TextUtils.isEmpty(event.type) && event.type.equals("COMPLAINTS")) {
            swipeRefreshLayout.setRefreshing(true);
            refresh();
        }
    }

    /**
     * Starts loading the next page, or does nothing while a requested page has not been matched by
     * requestedPage. isUserRefresh is forwarded to the source-selection calls.
     */
    public final void loadComplaints(boolean isUserRefresh) {
        if (currentPage != requestedPage) {
            return;
        }
        currentPage++;
        r.e.a.b.g obs;
        // A complaints_module_type other than "FENROZA" (compared case-insensitively, and "FENROZA"
        // when the preference is unset) uses the Thm endpoints. On that path, when m.y.n_2.h
        // returns true, the cached page mapped through ResponseMapper is combined with the network
        // page; otherwise only the network page is used.
        if (!"FENROZA".equalsIgnoreCase(AppUtils.getPreference("complaints_module_type", "FENROZA")))
            obs = m.y.n_2.h(isUserRefresh, currentPage) ?
                    r.e.a.b.g.b(ServiceManager.apiService.getThmComplaintDataFromCache(currentPage)
                                    .e(ResponseMapper.MAPPER),
                            ServiceManager.apiService.getThmComplaintDataFromNetwork(currentPage)) :
                    ServiceManager.apiService.getThmComplaintDataFromNetwork(currentPage);
        else
            obs = m.y.n_2.C(isUserRefresh, currentPage);

        // The subscription is held in disposables, which onDestroy disposes. Results go to
        // ComplaintsLoadedConsumer and failures go to ComplaintsErrorConsumer.
        disposables.b(obs
                .h(r.e.a.g.a.a_4)
                .d(r.e.a.a.a.b.a())
                .f(new ComplaintsLoadedConsumer(this), new ComplaintsErrorConsumer(this)));
    }

    /**
     * Resets paging so the next request is page 1, and clears endReached so more pages can be
     * loaded again.
     */
    public void refresh() {
        currentPage = INITIAL_PAGE;
        requestedPage = INITIAL_PAGE;
        endReached = false;
        loadComplaints(true);
    }
}
