package com.fenroza.app.features.notifications;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.core.dialog.AutostartPromptDialog;
import app.notification.card.AdapterListener;
import app.notification.card.BackClickListener;
import app.notification.card.LoadingPageListener;
import app.notification.card.MarkAllReadListener;
import app.notification.card.NotificationAdapter;
import app.notification.card.NotificationsErrorHandler;
import app.notification.card.NotificationsSubscriber;
import app.notification.card.RefreshListener;
import app.notification.card.SettingsClickListener;
import app.notification.card.UnseenResetCallback;
import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.network.interceptor.IoSchedulers;
import app.decoration.PaddingItemDecoration;
import app.prefs.AppConfig;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.MultiSwipeRefreshLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.MyFirebaseMessagingService;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.rxjava3.core.Observable;

/**
 * Shows the paged notification list. currentPage and pageInFlight together decide whether another
 * page may be requested.
 */
public class NotificationListActivity extends BaseActivity {

    public static final int DEFAULT_COUNT = 0;
    public TextView unreadCountText;
    @BindView(R.id.notification_prompt_view)
    public NotificationPopupView notificationPopupView;
    @BindView(R.id.header_action)
    public ImageView headerAction;
    @BindView(R.id.header_action_container)
    public FrameLayout headerActionContainer;
    @BindView(R.id.header_action_lable)
    public TextView headerActionLabel;
    @BindView(R.id.header_back_button)
    public ImageView headerBack;
    @BindView(R.id.header_back_title)
    public TextView headerTitle;
    public float density;
    public int currentPage = 0;
    public int pageInFlight = 0;
    public NotificationAdapter adapter;
    public MultiSwipeRefreshLayout swipeRefreshLayout;
    public EndlessScrollListener scrollListener;
    public LoadingPage loadingPage;
    public View unreadBadge;
    public View placeholderView;
    public RecyclerView recyclerView;
    public int unseenNotificationCount = 0;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    public final void showUnreadCount(final int count) {
        // Zero and negative counts both hide the badge.
        if (count < 1) {
            unreadBadge.setVisibility(View.GONE);
        } else {
            if (unreadCountText != null && unreadBadge != null) {
                unreadCountText.setText(String.valueOf(count));
                unreadBadge.setVisibility(View.VISIBLE);
            }
        }

        Context mContext = getApplicationContext();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        // The result of areNotificationsEnabled() is passed as areEnabled. The popup text is always
        // refreshed, and b is false, so the IS_NOTIFICATION_CLOSED preference still applies.
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            updateNotificationPopup(false, false, true);
        } else {
            updateNotificationPopup(true, false, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_tab);
        ButterKnife.bind(this, getWindow().getDecorView());
        disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();

        headerTitle.setText(getString(R.string.notifications));
        headerBack.setOnClickListener(new BackClickListener(this));
        headerActionLabel.setVisibility(View.VISIBLE);
        headerActionLabel.setText(getString(R.string.settings));
        headerAction.setVisibility(View.VISIBLE);
        headerActionContainer.setOnClickListener(new SettingsClickListener(this));

        unreadBadge = findViewById(R.id.activity_notifications_mark_all_read);
        unreadBadge.setOnClickListener(new MarkAllReadListener(this));
        unreadCountText = (TextView) findViewById(R.id.new_notif_count);
        unreadCountText.setTypeface(unreadCountText.getTypeface(), Typeface.BOLD);
        density = getResources().getDisplayMetrics().density;
        int LOADING_FOOTER_HEIGHT = (int) Math.ceil(16.0f * density);

        loadingPage = (LoadingPage) findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new LoadingPageListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.notification_listView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // getDimension already returns pixels, and the int cast truncates: a 3.5px dimension
        // becomes 3.
        final int padding = (int) getResources().getDimension(R.dimen.padding_2dp);
        recyclerView.addItemDecoration(new PaddingItemDecoration(padding));
        scrollListener = new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            // page and totalItemsCount are ignored. The next page number comes from currentPage.
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadNotificationPage(true);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);

        adapter = new NotificationAdapter(this, new com.google.gson.JsonArray(), new AdapterListener(this));
        // The loader footer stays visible until the first page is requested.
        placeholderView = AppUtils.createLoaderFooter(this);
        adapter.addFooterView(placeholderView);

		View fakeHeaderView = LayoutInflater.from(this).inflate(R.layout.view_fake_header_8, recyclerView, false);
		adapter.addHeaderView(fakeHeaderView);

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color_2);
        swipeRefreshLayout.setSwipeableChildren(R.id.empty_notification, R.id.notification_listView);
        swipeRefreshLayout.setProgressViewOffset(false, -50, 100);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The first load passes false for doRefresh. Scroll-triggered loads pass true.
        resetAndLoad(false);

        boolean autoStartSettingSet = AppConfig.prefs.getBoolean("KEY_AUTO_START_SETTING_SET", false);
        String manufacturer = Build.MANUFACTURER;
		if (!autoStartSettingSet && AppUtils.isAutoStartSupported(this)) {
            {
                AutostartPromptDialog dialog = new AutostartPromptDialog(NotificationListActivity.this) {
                };
                dialog.titleText.setText("Enable Notifications");
                dialog.messageText.setText("Enable autostart for Communities to start receiving important notifications.");
                dialog.positiveButton.setText("OK");
                dialog.iconView.setVisibility(View.VISIBLE);
                dialog.show();
            }
        }

        // The local unseen count is zeroed before the server reset request is sent, without
        // waiting for its result.
        unseenNotificationCount = 0;
        ServiceManager.api.resetUnseenNotificationNum("NOTIFS").enqueue(new UnseenResetCallback(this));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The tray notification and the KEY_HAS_ACTIVE_PUSH_NOTIF flag are cleared together.
        // commit() writes the flag synchronously on this thread.
        notificationManager.cancel(2);
        UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", false);
        UserPrefs.editor.commit();

        MyFirebaseMessagingService.refreshNotificationState(this);
        // With no extras, showUnreadCount is not called here, so the popup is first updated in
        // onResume.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            int notificationCount = extras.getInt("NOTIFICATION_COUNT", DEFAULT_COUNT);
            showUnreadCount(notificationCount);
        }
        if (launchedFromNotification) {
            UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", false);
            UserPrefs.editor.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Repeats the popup update from showUnreadCount every time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        Context mContext = getApplicationContext();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            updateNotificationPopup(false, false, true);
        } else {
            updateNotificationPopup(true, false, true);
        }
    }

    /**
     * A page is requested only when currentPage equals pageInFlight, and this method never
     * advances pageInFlight. After resetAndLoad both are 0, so page 1 is requested and currentPage
     * becomes 1. Later calls return early until pageInFlight reaches 1.
     */
    public void loadNotificationPage(boolean doRefresh) {
        int pageToLoad = currentPage;
        if (pageToLoad != pageInFlight) {
            return;
        }
        currentPage += 1;

        // currentPage has already been advanced, so 1 here means the first request since a reset.
        if (currentPage == 1) {
            placeholderView.setVisibility(View.GONE);
        }

        // Both branches request the same currentPage, so page numbers start at 1. One branch
        // combines a cache source with the network source, while the other uses the network source
        // alone.
        final Observable source =
                common.config.FeatureFlags.shouldUseCache(doRefresh, currentPage) ? Observable.concat(
                        ServiceManager.notificationService.getNotificationsFromCache(currentPage).map(IoSchedulers.scheduler),
                        ServiceManager.notificationService.getNotificationsFromNetwork(currentPage)) :
                        ServiceManager.notificationService.getNotificationsFromNetwork(currentPage);

		Observable observable = source
				.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
				.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());

        io.reactivex.rxjava3.disposables.Disposable disposable = observable.subscribe(new NotificationsSubscriber(this), new NotificationsErrorHandler(this));
        disposables.add(disposable);
    }

    /**
     * The popup is hidden first and shown again only when areEnabled is false. If b is true it is
     * shown regardless of IS_NOTIFICATION_CLOSED; otherwise it is shown only while that preference
     * is false.
     */
    public void updateNotificationPopup(boolean areEnabled, boolean b, boolean updateText) {
        notificationPopupView.setVisibility(View.GONE);

        if (updateText) {
            // This is the same message the NotificationPopupView constructor sets, so keep the two
            // strings identical.
            Spanned styledMessage = Html.fromHtml("<font>Push notifications are currently off.<b> Tap to turn on.</b></font>");
            notificationPopupView.promptText.setText(styledMessage);
        }

        if (areEnabled) {
            notificationPopupView.setVisibility(View.GONE);
        } else {
            if (b) {
                // Showing the popup also hides the unread badge and adds a 4dp spacer header above
                // the list.
                notificationPopupView.setVisibility(View.VISIBLE);
                unreadBadge.setVisibility(View.GONE);
                int heightInPix = AppUtils.dpToPx(getResources(), 4);
                View spacer = new View(this);
                spacer.setMinimumHeight(heightInPix);
                adapter.addHeaderView(spacer);
            } else {

                if (!UserPrefs.prefs.getBoolean("IS_NOTIFICATION_CLOSED", false)) {
                    notificationPopupView.setVisibility(View.VISIBLE);
                    unreadBadge.setVisibility(View.GONE);
                    int heightInPix = AppUtils.dpToPx(getResources(), 4);
                    View spacer = new View(this);
                    spacer.setMinimumHeight(heightInPix);
                    adapter.addHeaderView(spacer);
                }
            }
        }
    }

    /**
     * Zeroing both counters reopens the guard in loadNotificationPage, so a page-1 request always
     * goes out.
     */
    public final void resetAndLoad(boolean doRefresh) {
        currentPage = 0;
        pageInFlight = 0;
        loadNotificationPage(doRefresh);
    }
}
