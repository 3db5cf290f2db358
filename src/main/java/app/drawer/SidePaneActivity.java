/*
 * Base for screens with a left navigation pane inside a DrawerLayout. A subclass calls
 * setupSidePane once its layout is set, because that method finds every pane view by id, locks the
 * drawer against swipes, wires one shared click listener and closes the pane. The highlighted
 * entry lives in the static selectedMenu and is reapplied by updateMenuSelection on resume, on
 * drag start and when the pane is opened. A tap sets selectedMenu, and navigateTo maps it to an
 * Intent that starts 200 ms later. Each refresh also requests the current credit count from the
 * server.
 */
package app.drawer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.view.listeners.events.AppNotificationEvent;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.wellato.WellaToActivity;
import com.fenroza.app.features.polls.PollsActivity;
import com.fenroza.app.features.search.SearchActivity;
import com.fenroza.app.network.ServiceManager;

import java.util.ArrayList;

import common.config.FeatureFlags;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SidePaneActivity extends BaseActivity {

    public DrawerLayout drawerLayout;
    public View frameContainer;
    public LinearLayout sidePane;
    public TextView creditsCount, homeLabel, peopleLabel, searchLabel, inviteLabel,
            followLabel, messagesLabel, notificationsLabel;
    public LinearLayout homeMenu, peopleMenu, searchMenu, inviteMenu,
            followMenu, messagesMenu, notificationsMenu;
    public ImageView settingsIcon, profilePic, homeIcon, peopleIcon, unseenBadge,
            searchIcon, inviteIcon, followIcon, messagesIcon, notificationsIcon;
    /**
     * Static, so every side-pane screen reads and writes the same selection, and it persists
     * across activities for the life of the process; it starts as HOME.
     */
    public static String selectedMenu;

    static {
        selectedMenu = "HOME";
    }

    public void setupSidePane(String selected) {
        // The passed entry becomes the shared selection immediately, before any views are bound.
        selectedMenu = selected;

        drawerLayout = findViewById(R.id.drawer_layout);
        // A transparent scrim leaves the content undimmed, since onDrawerSlide moves the content
        // aside instead of covering it.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        // Do not open on slide
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        settingsIcon = findViewById(R.id.sidepane_settings_icon);
        profilePic = findViewById(R.id.user_profile_pic);
        sidePane = findViewById(R.id.sidepane);
        // unseenBadge may be absent from a layout; every use of it below checks for null.
        unseenBadge = findViewById(R.id.left_menu_num_unseen_preference);

        homeMenu = findViewById(R.id.home_menu);
        peopleMenu = findViewById(R.id.people_menu);
        searchMenu = findViewById(R.id.search_menu);
        inviteMenu = findViewById(R.id.invite_menu);
        followMenu = findViewById(R.id.follow_menu);
        messagesMenu = findViewById(R.id.messages_menu);
        notificationsMenu = findViewById(R.id.notifications_menu);

        homeIcon = findViewById(R.id.homeImageView);
        peopleIcon = findViewById(R.id.peopleImageView);
        searchIcon = findViewById(R.id.searchImageView);
        inviteIcon = findViewById(R.id.inviteImageView);
        followIcon = findViewById(R.id.followImageView);
        messagesIcon = findViewById(R.id.messagesImageView);
        notificationsIcon = findViewById(R.id.notificationsImageView);

        homeLabel = findViewById(R.id.homeTextView);
        peopleLabel = findViewById(R.id.peopleTextView);
        searchLabel = findViewById(R.id.searchTextView);
        inviteLabel = findViewById(R.id.inviteTextView);
        followLabel = findViewById(R.id.followTextView);
        messagesLabel = findViewById(R.id.messagesTextView);
        notificationsLabel = findViewById(R.id.notificationsTextView);

        frameContainer = findViewById(R.id.frame_container);

        creditsCount = findViewById(R.id.credits_count_view);

        // onDrawerOpened logs the open, onDrawerStateChanged refreshes the selection when a drag
        // starts, and onDrawerSlide moves the content with the pane.
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening by drag is logged here, while SidePaneOpenListener logs button opens
                // itself.
                FenrozaApp.sendAnalyticsEvent("SIDEPANE", "OPEN");
            }

            @Override
            public void onDrawerClosed(View drawerView) { }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Refreshes the selection only when a drag starts with the pane closed; if there is
                // no start drawer, the pane counts as closed.
                if(newState == DrawerLayout.STATE_DRAGGING) {
                    DrawerLayout d = drawerLayout;
                    boolean closed = !d.isDrawerOpen(GravityCompat.START);

                    if(closed) {
                        updateMenuSelection();
                    }
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Only the side pane moves the content; any other drawer in the layout leaves it
                // in place.
                if(drawerView.getId() == R.id.sidepane) {
                    // The shift equals pane width times the open fraction, so the content stays
                    // against the pane's edge. For example, a 300 px pane at offset 0.5 moves the
                    // content 150 px.
                    final float moveFactor = (sidePane.getWidth() * slideOffset);
                    frameContainer.setTranslationX(moveFactor);
                }
            }
        };
        drawerLayout.addDrawerListener(drawerListener);

        if (profilePic != null) {
            // A missing picture URL falls back to an empty string, which is passed to the loader
            // unchanged.
            String imgUrl = UserPrefs.preferences.getString("profile_picture", "");
            AppUtils.loadImageDefault(profilePic, imgUrl);
        }

        ImageView onlineStatusIndicator = findViewById(R.id.user_online_status_indicator);
        // The online-status dot is always hidden on this pane.
        onlineStatusIndicator.setVisibility(View.GONE);

        // The stored credit count, or 0 when none is stored, is shown first. The server value from
        // UserCreditsCallback replaces it when the request returns.
        int remainingCredits = UserPrefs.preferences.getInt("KEY_REMAINING_CREDITS", 0);
        creditsCount.setText(String.valueOf(remainingCredits));

        // Every entry shares menuClickListener, which tells them apart by view id.
        profilePic.setOnClickListener(menuClickListener);
        settingsIcon.setOnClickListener(menuClickListener);
        homeMenu.setOnClickListener(menuClickListener);
        peopleMenu.setOnClickListener(menuClickListener);
        searchMenu.setOnClickListener(menuClickListener);
        inviteMenu.setOnClickListener(menuClickListener);
        followMenu.setOnClickListener(menuClickListener);
        messagesMenu.setOnClickListener(menuClickListener);
        notificationsMenu.setOnClickListener(menuClickListener);

        // Ends setup with the pane shut.
        closeSidePane();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // getSelectedMenu returns the shared field unless a subclass overrides it. This lets each
        // screen reassert its own entry when it comes back to the foreground.
        selectedMenu = getSelectedMenu();
        updateMenuSelection();
    }

    /**
     * Does nothing until setupSidePane has assigned drawerLayout, so back presses and taps on
     * screens without a pane cause no error.
     */
    public void closeSidePane() {
        if(drawerLayout != null) {
            drawerLayout.closeDrawer(sidePane);
        }
    }

    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pane starts closing before the target screen is started, and navigateTo delays
            // that start by 200 ms.
            closeSidePane();
            switch (v.getId()) {
                case R.id.sidepane_settings_icon:
                case R.id.user_profile_pic:
                    // The settings icon and profile picture navigate without changing
                    // selectedMenu, so the highlight stays on the current entry.
                    navigateTo("PROFILE_SETTING");
                    return;

                case R.id.follow_menu:
                    selectedMenu = "FOLLOW";
                    break;

                case R.id.home_menu:
                    selectedMenu = "HOME";
                    break;

                case R.id.messages_menu:
                    selectedMenu = "MESSAGES";
                    break;

                case R.id.invite_menu:
                    selectedMenu = "INVITE";
                    break;

                case R.id.notifications_menu:
                    selectedMenu = "NOTIFICATIONS";
                    break;

                case R.id.people_menu:
                    selectedMenu = "PEOPLE";
                    break;

                case R.id.search_menu:
                    selectedMenu = "SEARCH";
                    break;

                case R.id.side_pane_credit_holder:
                    selectedMenu = "MENU_CREDITS";
                    break;

                default:
                    // An unmatched id leaves selectedMenu unchanged, so the call below navigates
                    // to the entry already selected.
                    break;
            }
            navigateTo(selectedMenu);
        }
    };

    public String getSelectedMenu() {
        return selectedMenu;
    }

    public void updateMenuSelection() {
        // The selected entry gets white text and its selected drawable; the others get the dark
        // unselected colour and their normal drawable.
        int selectedColor = Color.parseColor("#FFFFFF");
        int unselectedColor = Color.parseColor("#FF4a434E");
        // The count defaults to 5 when unset, which is exactly the threshold at which the FOLLOW
        // branches stop touching the badge.
        int count = UserPrefs.preferences.getInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 5);

        if(unseenBadge != null) {
            // The badge is hidden first, and the FOLLOW branches only swap its drawable while
            // keeping it hidden.
            unseenBadge.setVisibility(View.GONE);
        }

        // Each entry is compared with selectedMenu on its own. A known name highlights exactly one
        // entry, while values such as MENU_CREDITS, OPINIONS or PROFILE_SETTING highlight none.
        if("HOME".equals(selectedMenu)) {
            homeMenu.setSelected(true);
            homeIcon.setImageResource(R.drawable.left_menu_home_selected);
            homeLabel.setTextColor(selectedColor);
        } else {
            homeMenu.setSelected(false);
            homeIcon.setImageResource(R.drawable.left_menu_home_normal);
            homeLabel.setTextColor(unselectedColor);
        }

        if("PEOPLE".equals(selectedMenu)) {
            peopleMenu.setSelected(true);
            peopleIcon.setImageResource(R.drawable.left_menu_people_selected);
            peopleLabel.setTextColor(selectedColor);
        } else {
            peopleMenu.setSelected(false);
            peopleIcon.setImageResource(R.drawable.left_menu_people_normal);
            peopleLabel.setTextColor(unselectedColor);
        }

        if("SEARCH".equals(selectedMenu)) {
            searchMenu.setSelected(true);
            searchIcon.setImageResource(R.drawable.left_menu_search_selected);
            searchLabel.setTextColor(selectedColor);
        } else {
            searchMenu.setSelected(false);
            searchIcon.setImageResource(R.drawable.left_menu_search_normal);
            searchLabel.setTextColor(unselectedColor);
        }

        if("INVITE".equals(selectedMenu)) {
            inviteMenu.setSelected(true);
            inviteIcon.setImageResource(R.drawable.left_menu_invite_friends_selected);
            inviteLabel.setTextColor(selectedColor);
        } else {
            inviteMenu.setSelected(false);
            inviteIcon.setImageResource(R.drawable.left_menu_invite_friends_normal);
            inviteLabel.setTextColor(unselectedColor);
        }

        if("FOLLOW".equals(selectedMenu)) {
            followMenu.setSelected(true);
            followIcon.setImageResource(R.drawable.left_menu_opinions_selected);
            followLabel.setTextColor(selectedColor);
            // Below 5, the badge gets the selected dot when FOLLOW is active and the balloon
            // drawable otherwise. Its visibility is GONE in both cases.
            if(count < 5) {
                if (unseenBadge != null) {
                    unseenBadge.setImageResource(R.drawable.pagination_dot_selected);
                    unseenBadge.setVisibility(View.GONE);
                }
            }
        } else {
            followMenu.setSelected(false);
            followIcon.setImageResource(R.drawable.left_menu_opinions_normal);
            followLabel.setTextColor(unselectedColor);
            if(count < 5) {
                if (unseenBadge != null) {
                    unseenBadge.setImageResource(R.drawable.left_menu_icon_overlay_balloon_single_normal);
                    unseenBadge.setVisibility(View.GONE);
                }
            }
        }

        if("MESSAGES".equals(selectedMenu)) {
            messagesMenu.setSelected(true);
            messagesIcon.setImageResource(R.drawable.left_menu_messages_selected);
            messagesLabel.setTextColor(selectedColor);
        } else {
            messagesMenu.setSelected(false);
            messagesIcon.setImageResource(R.drawable.left_menu_messages_normal);
            messagesLabel.setTextColor(unselectedColor);
        }

        if("NOTIFICATIONS".equals(selectedMenu)) {
            notificationsMenu.setSelected(true);
            notificationsIcon.setImageResource(R.drawable.left_menu_notifications_selected);
            notificationsLabel.setTextColor(selectedColor);
        } else {
            notificationsMenu.setSelected(false);
            notificationsIcon.setImageResource(R.drawable.left_menu_notifications_normal);
            notificationsLabel.setTextColor(unselectedColor);
        }

        // Every refresh sends an asynchronous credits request. UserCreditsCallback stores the
        // result and updates creditsCount when it returns, possibly after this screen has changed.
        ServiceManager.apiService.getUserCredits().enqueue(new UserCreditsCallback(this));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every layout
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Closes the pane and then still runs the inherited back handling, rather than stopping
        // after the close.
        closeSidePane();
        super.onBackPressed();
    }

    public void navigateTo(String selection) {
        // Every selection is logged, including names that start no screen.
        FenrozaApp.sendAnalyticsEvent("SIDEPANE", selection);
        Intent intent = null;

        // Only HOME, SEARCH, OPINIONS and FOLLOW produce an Intent. INVITE opens the invite flow
        // at once through ServiceManager. Any other name leaves intent null, so nothing is posted
        // below.
        if("HOME".equals(selection)) {
            intent = FeatureFlags.getHomeIntent(this);
        } else if("PEOPLE".equals(selection)) {
        } else if("SEARCH".equals(selection)) {
            intent = new Intent(this, SearchActivity.class);
        } else if("INVITE".equals(selection)) {
            ServiceManager.openInvite(this);
        } else if("OPINIONS".equals(selection)) {
            intent = new Intent(this, PollsActivity.class);
        } else if("MESSAGES".equals(selection)) {
        } else if("NOTIFICATIONS".equals(selection)) {
        } else if("FOLLOW".equals(selection)) {
            intent = new Intent(this, WellaToActivity.class);
            int count = UserPrefs.preferences.getInt("KEY_NUM_PEOPLE_TO_MEET_COUNT", 5);
            // With fewer than 5 people counted, WellaToActivity is asked to open tab 0; otherwise
            // no tab extra is sent and the target picks its own tab.
            if(count < 5) {
                intent.putExtra("open_tab", 0);
            }
        } else if("MENU_CREDITS".equals(selection)) {
        } else if("PROFILE_SETTING".equals(selection)) {
        }
        if(intent != null) {
            // The Intent is posted with a 200 ms delay to a Handler bound to the calling thread's
            // looper, wrapped in DelayedNavigation together with this activity.
            new Handler().postDelayed(new DelayedNavigation(this, intent), 200);
        }
    }

    /**
     * Receives AppNotificationEvent on the main thread once this activity is registered with
     * EventBus; null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appNotificationEventReceiver(AppNotificationEvent event) {
        if(event != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
