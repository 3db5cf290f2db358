/*
 * Builds the header in code as a horizontal row, inflates its children into it and binds them with
 * ButterKnife. The activity calls setHeaderTitle and setScreenName, which shows only the current
 * tab's actions, and onClick routes each tap by view id. The unseen count is read from UserPrefs
 * on construction, on attach and on each HeaderUpdateEvent, with bus registration following window
 * attach and detach. The sort switch flips the static InteractTabScreen.sortOrder and posts the
 * new order on the bus.
 */
package com.fenroza.app.features.tabscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.prefs.AppConfig;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.view.listeners.events.HeaderUpdateEvent;
import app.view.listeners.events.SortOrderChangeEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.features.tabscreen.newstabs.TabOrderPopup;
import com.fenroza.app.network.ServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tab screen's header: the selected page's title and the actions of that tab (invite on the
 * meetup tab, the feed's sort switch on the interact tab, the tab order on the news tab, create
 * group on the friends tab, settings on the profile tab) next to the notification bell, whose count follows
 * {@link HeaderUpdateEvent}s.
 */
public class TabScreenHeaderBar extends LinearLayout implements View.OnClickListener {

    /** What the header and the pages ask of the tab screen. */
    public interface ActivityCommunicator {
        void openEditProfilePic();

        void refreshSmartTopBar(boolean force);

        void showWelcomePopupIfNeeded();
    }

    /** Where the unseen notification count is kept (UnseenNotificationsCallback stores it). */
    public static final String KEY_UNSEEN_NOTIFICATION_COUNT = "KEY_UNSEEN_NOTIFICATION_COUNT";

    @BindView(R.id.account_setting_action)
    public ImageView settingsIcon;
    @BindView(R.id.account_setting)
    public FrameLayout settingIcon;
    @BindView(R.id.header_create_group)
    public FrameLayout createGroupButton;
    @BindView(R.id.lyt_invite)
    public LinearLayout inviteButton;
    @BindView(R.id.notfication_icon)
    public LinearLayout lytNotificationButton;
    @BindView(R.id.feed_switch)
    public LinearLayout feedSwitch;
    @BindView(R.id.header_location)
    public TextView headerLocation;
    @BindView(R.id.notification_count_text)
    public TextView notificationCount;
    @BindView(R.id.notification_count_ll)
    public ThemeLinearLayout notificationCountLL;
    @BindView(R.id.headerTitle)
    public TextView headerText;
    @BindView(R.id.invite_icon)
    public ImageView inviteIcon;
    @BindView(R.id.invite_text)
    public TextView inviteText;
    @BindView(R.id.fl_three_dot_menu)
    public FrameLayout flThreeDotMenu;
    @BindView(R.id.three_dot_menu_dot)
    public ThemeFrameLayout flThreeDotMenuDot;
    @BindView(R.id.ll_language)
    public FrameLayout llLanguage;
    @BindView(R.id.iv_language)
    public ImageView ivLanguage;

    /**
     * This stays null until setActivityCommunicator is called; the photo item of the settings menu
     * checks for that.
     */
    public ActivityCommunicator activityCommunicator;
    public String screenName = "";

    public TabScreenHeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.header_bar_height));
        setPadding(AppUtils.dpToPx(context, 16), 0, AppUtils.dpToPx(context, 8), 0);
        setBackgroundColor(ContextCompat.getColor(context, R.color.header_background));
        LayoutInflater.from(context).inflate(R.layout.view_tab_screen_header_bar, this, true);
        // The bind must come after the inflate, because it looks the fields up among the inflated
        // children; the listener calls below need those fields to be set.
        ButterKnife.bind(this, this);

        // Only these six views get this listener, and onClick has one branch for each of their
        // ids.
        settingIcon.setOnClickListener(this);
        createGroupButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        lytNotificationButton.setOnClickListener(this);
        feedSwitch.setOnClickListener(this);
        flThreeDotMenu.setOnClickListener(this);
        updateNotificationCount();
    }

    public void setActivityCommunicator(ActivityCommunicator activityCommunicator) {
        this.activityCommunicator = activityCommunicator;
    }

    public void setHeaderTitle(String title) {
        headerText.setText(title);
    }

    /** Shows the actions of the tab the screen name stands for. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
        // The names are matched with equals on the constant, so a null or unknown name hides all
        // five actions.
        boolean meetupTab = "MEETUP_TAB_SCREEN".equals(screenName);
        boolean interactTab = "INTERACT_TAB_SCREEN".equals(screenName);
        boolean friendsTab = "FRIENDS_TAB_SCREEN".equals(screenName);
        boolean profileTab = "PROFILE_TAB_SCREEN".equals(screenName);
        boolean newsTab = "NEWS_TAB_SCREEN".equals(screenName);

        // Invite needs both the meetup tab and the enable_invite preference, which defaults to
        // true when unset; guests never see create group.
        inviteButton.setVisibility(meetupTab && AppUtils.getPreference("enable_invite", Boolean.TRUE) ? VISIBLE : GONE);
        feedSwitch.setVisibility(interactTab ? VISIBLE : GONE);
        createGroupButton.setVisibility(friendsTab && !UserPrefs.isGuest() ? VISIBLE : GONE);
        settingIcon.setVisibility(profileTab ? VISIBLE : GONE);
        flThreeDotMenu.setVisibility(newsTab ? VISIBLE : GONE);
        // The switch text is refreshed on every tab change, because sortOrder is static and may
        // have changed while another tab was shown.
        updateFeedSwitch();
    }

    /** Shows the unseen notification count, hidden at 0 and capped at "99+". */
    public void updateNotificationCount() {
        int count = UserPrefs.prefs.getInt(KEY_UNSEEN_NOTIFICATION_COUNT, 0);
        notificationCountLL.setVisibility(count > 0 ? VISIBLE : GONE);
        // For example, 150 shows "99+" and 7 shows "7"; at 0 the badge is hidden, though its text
        // is still set to "0".
        notificationCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void updateFeedSwitch() {
        TextView text = feedSwitch.findViewById(R.id.feed_switch_text);
        // Only "POPULAR" gives the popular label; any other value gives the latest label.
        text.setText("POPULAR".equals(InteractTabScreen.sortOrder) ? R.string.feed_sort_popular : R.string.feed_sort_latest);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a second attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateNotificationCount();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from delivering to, and holding, a header that is
        // off screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void headerUpdateEvent(HeaderUpdateEvent event) {
        updateNotificationCount();
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        int id = v.getId();
        if (id == R.id.notfication_icon) {
            Intent intent = new Intent().setClassName(context, "com.fenroza.app.features.notifications.NotificationListActivity");
            // The count passed on is the one stored at the moment of the tap.
            intent.putExtra("NOTIFICATION_COUNT", UserPrefs.prefs.getInt(KEY_UNSEEN_NOTIFICATION_COUNT, 0));
            context.startActivity(intent);
        } else if (id == R.id.lyt_invite) {
            // The context must be an Activity for this cast to succeed.
            ServiceManager.openInvite((Activity) context);
        } else if (id == R.id.header_create_group) {
            context.startActivity(new Intent().setClassName(context, "com.fenroza.app.features.groups.CreateGroupActivity"));
        } else if (id == R.id.feed_switch) {
            // The toggle sends "POPULAR" to "LATEST" and any other value to "POPULAR". The new
            // order travels in the event, while the static field that InteractTabScreen.request
            // reads for the next page is set right after the post.
            String order = "POPULAR".equals(InteractTabScreen.sortOrder) ? "LATEST" : "POPULAR";
            EventBus.getDefault().post(new SortOrderChangeEvent(order));
            InteractTabScreen.sortOrder = order;
            updateFeedSwitch();
        } else if (id == R.id.fl_three_dot_menu) {
            TabOrderPopup.open(context);
        } else if (id == R.id.account_setting) {
            showSettingsMenu(v);
        }
    }

    /** The profile tab's settings: auto-start (where the phone needs it), profile photos, credits, log out. */
    private void showSettingsMenu(View anchor) {
        final Context context = getContext();
        PopupMenu menu = new PopupMenu(context, anchor);
        // The auto-start item is added only when the phone supports it and the flag is not yet
        // set; the item ids 1, 2, 3 and 5 are the ones the switch below matches.
        final boolean autoStartPending = AppUtils.isAutoStartSupported(context)
                && !AppConfig.prefs.getBoolean("KEY_AUTO_START_SETTING_SET", false);
        if (autoStartPending) {
            menu.getMenu().add(Menu.NONE, 1, Menu.NONE, R.string.settings_auto_start);
        }
        menu.getMenu().add(Menu.NONE, 2, Menu.NONE, R.string.settings_edit_photos);
        menu.getMenu().add(Menu.NONE, 3, Menu.NONE, R.string.settings_credits);
        menu.getMenu().add(Menu.NONE, 5, Menu.NONE, R.string.settings_log_out);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    // The phone's own auto-start screen cannot report back, so opening it counts as set.
                    AppConfig.editor.putBoolean("KEY_AUTO_START_SETTING_SET", true).commit();
                    // With auto-start now counted as set, the profile tab's settings icon goes
                    // back to the plain drawable.
                    settingsIcon.setImageResource(R.drawable.settings_white);
                    context.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            android.net.Uri.fromParts("package", context.getPackageName(), null)));
                    return true;
                case 2:
                    if (activityCommunicator != null) {
                        activityCommunicator.openEditProfilePic();
                    }
                    return true;
                case 3:
                    context.startActivity(new Intent().setClassName(context, "com.fenroza.app.features.credits.CreditsActivity"));
                    return true;
                case 5:
                    UserPrefs.logout(context, null);
                    return true;
                default:
                    // Returning false reports any other id as not handled by this listener.
                    return false;
            }
        });
        menu.show();
    }
}
