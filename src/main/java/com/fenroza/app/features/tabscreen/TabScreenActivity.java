/*
 * Runs the main screen: four tab screens paged by a ViewPager and picked through four footer tab
 * items, with a header bar, a members bar, a create button and an activity-picker bottom sheet.
 * onCreate fills tabItemViews and tabScreens in the same slot order, so slot i of one pairs with
 * slot i of the other. selectTab keeps the pager page, the footer highlight, the header and the
 * button text in step. Lifecycle calls, activity results and push bus updates are passed on to the
 * tab screens. Listeners come in pairs: the push observer and orientation listener in
 * onResume/onPause, the broadcast receivers in onStart/onStop.
 */
package com.fenroza.app.features.tabscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.prefs.AppConfig;
import app.view.listeners.events.AppNotificationEvent;
import app.view.listeners.events.AuthPassEvent;
import app.view.listeners.events.ChatRequestEvent;
import app.view.listeners.events.InvalidSessionEvent;
import app.view.listeners.events.LatLngEvent;
import app.view.listeners.events.LogoutEvent;
import app.view.listeners.events.MeetupObjectEvent;
import app.view.listeners.events.MessageNotificationEvent;
import app.view.listeners.events.NewMeetupNotificationEvent;
import app.view.listeners.events.NewPostNotificationEvent;
import app.view.listeners.events.PlaceEvent;
import app.view.listeners.events.SmartTopBarEvent;
import app.view.listeners.events.SortOrderChangeEvent;
import app.view.listeners.events.VideoPostUploadedEvent;
import app.view.listeners.events.VolumeUpEvent;
import app.main.core.events.meetup.MeetupFeedRefreshEvent;
import app.main.core.features.media.player.PlayerHolder;
import app.main.core.features.tabs.ActivitiesCallback;
import app.main.core.features.tabs.AllTagsCallback;
import app.main.core.features.tabs.AppNotificationRunnable;
import app.main.core.features.tabs.BackdropClickListener;
import app.main.core.features.tabs.ChatRequestRunnable;
import app.main.core.features.tabs.CommunityInterestsCallback;
import app.main.core.features.tabs.CreatePostFailedReceiver;
import app.main.core.features.tabs.CreatePostStartReceiver;
import app.main.core.features.tabs.CreatePostSuccessReceiver;
import app.main.core.features.tabs.CreditsConfigCallback;
import app.main.core.features.tabs.FilteredUsersCallback;
import app.main.core.features.tabs.FriendsTabScreen;
import app.main.core.features.tabs.FriendsTabSelectedRunnable;
import app.main.core.features.tabs.HidePickerRunnable;
import app.main.core.features.tabs.InitAppCallback;
import app.main.core.features.tabs.InteractTabSelectedRunnable;
import app.main.core.features.tabs.MeetupRefreshRunnable;
import app.main.core.features.tabs.MeetupTabSelectedRunnable;
import app.main.core.features.tabs.MessageNotificationRunnable;
import app.main.core.features.tabs.MyActivitiesCallback;
import app.main.core.features.tabs.NewContentCallback;
import app.main.core.features.tabs.NewMeetupNotificationRunnable;
import app.main.core.features.tabs.NewPostNotificationRunnable;
import app.main.core.features.tabs.PeopleToMeetCallback;
import app.main.core.features.tabs.PollImagesCallback;
import app.main.core.features.tabs.PostActivitiesCallback;
import app.main.core.features.tabs.PostTopicsCallback;
import app.main.core.features.tabs.ResetBackPressRunnable;
import app.main.core.features.tabs.TabScreenPermissions;
import app.main.core.features.tabs.TopInterestsCallback;
import app.main.core.features.tabs.TopTagsCallback;
import app.main.core.features.tabs.UploadProgressReceiver;
import app.meetups.model.ApiResponse;
import app.main.core.model.Meetup;
import app.meetups.model.MeetupActivity;
import app.main.core.model.MeetupResponse;
import app.main.core.model.SmartTopBarItem;
import app.network.interceptor.ApiCallback;
import app.main.core.network.MessagesReceivedCallback;
import app.main.core.network.RecentlyActiveCacheFilter;
import app.main.core.network.UnseenNotificationsCallback;
import app.main.core.push.PushNotifsBus;
import app.main.core.util.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.main.core.widgets.common.OrientationWatcher;
import app.main.core.widgets.common.SmartTopBarErrorConsumer;
import app.main.core.widgets.common.SmartTopBarItemsConsumer;
import com.esafirm.imagepicker.features.PickerMediaType;
import com.google.gson.JsonParser;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.NonSwipeableViewPager;
import com.fenroza.app.custom.widgets.SmartTopBar;
import com.fenroza.app.custom.widgets.realtime.stream.LivePlayerView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.account.EditProfilePicActivity;
import com.fenroza.app.features.admincontrol.popup.WelcomePopup;
import com.fenroza.app.features.live.streaming.LiveVideoFragment;
import com.fenroza.app.features.meetups.CreateMeetupActivity;
import com.fenroza.app.features.meetups.create.ActivityListAdapter;
import com.fenroza.app.features.meetups.create.BottomSheetActivityPicker;
import com.fenroza.app.features.meetups.create.InfinityLoaderAnimation;
import com.fenroza.app.features.meetups.event.CreateEventActivity;
import com.fenroza.app.features.posts.create.CreatePostActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

import shared.helpers.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

import io.socket.client.Socket;

import retrofit2.Response;

/**
 * Acts as the click listener for the four footer tabs, the create button and the header bar. It is
 * also the header bar's communicator, an Observer of PushNotifsBus and an OrientationWatcher
 * listener. Each role is wired up in onCreate or onResume.
 */
public class TabScreenActivity extends BaseActivity
        implements View.OnClickListener, TabScreenHeaderBar.ActivityCommunicator, Observer, OrientationWatcher.Listener {
    /**
     * Static, so every instance shares it. The loader listener added in onCreate sets it true in
     * onAnimationStarted and false in onAnimationFinished.
     */
    public static boolean isLoaderAnimating = false;
    /**
     * Set to true in onCreate; nothing in this class sets it back to false.
     */
    public static boolean isCreated;
    @BindView(R.id.theme_text_view_create_post)
    public ThemeTextView themeTextViewCreatePost;
    @BindView(R.id.view_cta_click_handler)
    public View viewCtaClickHandler;
    @BindView(R.id.infinity_loader_animation)
    public InfinityLoaderAnimation infinityLoaderAnimation;
    @BindView(R.id.header_bar)
    public TabScreenHeaderBar headerBar;
    @BindView(R.id.activities_bottom_sheet)
    public BottomSheetActivityPicker activitiesBottomSheet;
    @BindView(R.id.smart_top_bar)
    public SmartTopBar smartTopBar;
    @BindView(R.id.fl_cta_container)
    public FrameLayout flCtaContainer;
    /**
     * Read from the launch intent's app_start_flag extra in onCreate. This happens before
     * requestAppRatingIfNeeded, which acts only when this is true.
     */
    public boolean appJustStarted = false;
    /**
     * Set by the first back press that neither the sheet nor the selected screen consumed. A
     * ResetBackPressRunnable is posted 3000 ms later. A second unconsumed press while this is
     * still true sends the task to the back.
     */
    public boolean backPressedOnce = false; // Flag for double back press
    /**
     * Footer tab views by position 0 to 3. getSelectedTabItem, the pager adapter and
     * onSaveInstanceState all index this array with the pager position, so its order must match
     * tabScreens.
     */
    public TabItemView[] tabItemViews = new TabItemView[4];
    /**
     * Pager pages by the same positions as tabItemViews. Slot 0 holds the meetup or live video
     * screen and slot 1 the interact or news screen, chosen from community settings in onCreate.
     */
    public TabScreenView[] tabScreens = new TabScreenView[4];
    /**
     * Null until the first selectTab call in onCreate. Back presses, header and create-button
     * clicks, and activity results all call into it afterwards.
     */
    public TabScreenView selectedScreen; // Selected tab screen
    /**
     * Created in onCreate before the first selectTab, which posts its delayed tab-selected
     * runnables on it.
     */
    public Handler handler;
    /**
     * Built only when the community is not the live meetup type. In that case liveVideoTabScreen
     * stays null; for the live type it is the other way round.
     */
    public MeetupTabScreen meetupTabScreen;
    public InteractTabScreen interactTabScreen;
    public FriendsTabScreen friendsTabScreen; // Friends tab screen
    public UserAccountTabScreen userAccountTabScreen;
    public NewsTabScreen newsTabScreen;
    /**
     * Used only to debounce orientation changes. All of its pending callbacks are dropped before
     * each new post.
     */
    public Handler orientationHandler = new Handler();
    public ThemeImageView createPostButton; // Create post button
    public View backdrop; // Backdrop
    public View footerNavBar; // Footer nav bar (tabs)
    /**
     * True when the current intent came from a shake. Then the picker callback does not open
     * CreateMeetupActivity, and onNewIntent ignores keyWhichTab.
     */
    public boolean startedFromShake;
    public TabNotifBadge meetupBadge;
    public TabNotifBadge interactBadge;
    public TabNotifBadge friendsBadge;
    public TabNotifBadge meetupAltBadge;
    /**
     * Last activity picked in the bottom sheet, passed to CreateMeetupActivity as
     * ARG_SELECTED_ACTIVITY.
     */
    public MeetupActivity selectedActivity;
    /**
     * These four receivers are new instances on every onStart. They are kept only so that onStop
     * can unregister exactly the instances that were registered.
     */
    public BroadcastReceiver createPostStartReceiver;
    public BroadcastReceiver createPostFailedReceiver;
    public BroadcastReceiver createPostSuccessReceiver;
    public BroadcastReceiver uploadProgressReceiver;
    public TabPagerAdapter pagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    public ViewPager viewPager;
    public LiveVideoTabScreen liveVideoTabScreen;

    /**
     * Built once in onCreate and handed to the bottom sheet each time showActivityPicker runs.
     */
    public BottomSheetActivityPicker.ActivityCallback activityPickerCallback;

    /**
     * Shows tab screen which you wish to show
     */
    // keyWhichTab = 0 : Meetup
    // keyWhichTab = 1 : Interact
    // keyWhichTab = 2 : Friends
    // keyWhichTab = 3 : Profile
    public static void startWithTab(Context context, int whichTab) {
        // The extra is read in onCreate, or in onNewIntent when an existing instance receives the
        // intent, and the two map values differently. For example, 1 gives Interact or News in
        // both, but an unlisted value such as 7 gives the first tab in onCreate and Interact or
        // News in onNewIntent.
        Intent intent = new Intent(context, TabScreenActivity.class);
        intent.putExtra("keyWhichTab", whichTab);
        context.startActivity(intent);
    }

    public final void updateSmartTopBarVisibility() {
        // The preference defaults to false, so the bar stays hidden unless it is present and true.
        boolean showSmartBar = AppUtils.getPreference("show_members_list_bar", Boolean.FALSE);
        if (showSmartBar) {
            smartTopBar.setVisibility(View.VISIBLE);
        } else {
            smartTopBar.setVisibility(View.GONE);
        }
    }

    /**
     * A null group is ignored, so the calls in selectTab that pass null do nothing.
     */
    public final void hideGroup(ViewGroup group) {
        if (group != null) {
            group.setVisibility(View.GONE);
        }
    }


    /**
     * The null check covers calls that arrive before onCreate has built the screen. It refreshes
     * interactTabScreen even when slot 1 shows the news screen instead.
     */
    public void refreshInteractTab() {
        if (interactTabScreen != null) {
            interactTabScreen.refresh();
        }
    }

    @Override
    public void handleOrientationChange(int orientation) {
        // Acts only when the live video tab is showing, its list is non-empty, the current page's
        // fragment is playing and that page is the first one. In every other case the orientation
        // is left as it is.
        if (!(selectedScreen instanceof LiveVideoTabScreen)) {
            return;
        }
        LiveVideoTabScreen videoTabScreen = liveVideoTabScreen;
        if (videoTabScreen.pagerAdapter.items.size() <= 0) {
            return;
        }
        LiveVideoFragment frag = (LiveVideoFragment) videoTabScreen.pagerAdapter.getFragment(videoTabScreen.viewPager.getCurrentItem());
        if (frag == null || !frag.lhcLiveView.isPlaying) {
            return;
        }
        if (videoTabScreen.viewPager.getCurrentItem() != 0) {
            return;
        }

        // Debounce: dropping every pending callback first means only the last reading within 500
        // ms takes effect. For example, 90 followed by 0 within 300 ms cancels the landscape
        // switch and ends in portrait mode.
        orientationHandler.removeCallbacksAndMessages(null);
        orientationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 90 and 270 count as landscape; any other value, including 0 and 180, restores
                // portrait through setFullScreenMode(false).
                boolean isLandscape = orientation == 90 || orientation == 270;
                setFullScreenMode(isLandscape);
            }
        }, 500);
    }

    /**
     * Show welcome popup if needed
     */
    public void showWelcomePopupIfNeeded() {
        // The first branch gives the standard welcome popup to a registered user in their first
        // session who has not seen it. Otherwise a non-guest who has not seen it gets a
        // login-success variant, but only while show_login_success_popup is true. That variant
        // swaps the header and button text and hides the info and guide lines. Neither branch
        // writes WELCOME_POPUP_SHOWN here.
        if (UserPrefs.isRegistered() && UserPrefs.getSessionCount() == 1
                && !UserPrefs.prefs.getBoolean("WELCOME_POPUP_SHOWN", false)) {
            WelcomePopup welcomePopup = new WelcomePopup(this);
            welcomePopup.show();
        } else if (!UserPrefs.isGuest()
                && (!UserPrefs.prefs.getBoolean("WELCOME_POPUP_SHOWN", false))) {
            if (AppUtils.getPreference("show_login_success_popup", Boolean.FALSE)) {
                // Login success popup
                WelcomePopup welcomePopup = new WelcomePopup(this);
                String text = getString(R.string.login_success_popup);
                welcomePopup.headerTextView.setText(text);
                String okGotItText = getString(R.string.ok);
                welcomePopup.okGotIt.setText(okGotItText);
                welcomePopup.infoTextView.setVisibility(View.GONE);
                welcomePopup.guideTextView.setVisibility(View.GONE);
                welcomePopup.show();
            }
        }
    }

    public void openEditProfilePic() {
        Intent editProfilePicIntent = new Intent(TabScreenActivity.this, EditProfilePicActivity.class);
        // Request code 80 has no case of its own in onActivityResult. The result reaches the
        // selected screen through the forwarding at the end of that method.
        startActivityForResult(editProfilePicIntent, 80);
    }

    public void pickMedia(int requestCode) {
        // Request code 98 opens the picker for images with the image title; any other code opens
        // it for videos.
        if (requestCode == 98) {
            AppUtils.openMediaPicker(this, 1, getString(R.string.pick_image_title),
                    Collections.emptyList(), PickerMediaType.IMAGE);
        } else {
            AppUtils.openMediaPicker(this, 1, getString(R.string.pick_video_title),
                    Collections.emptyList(), PickerMediaType.VIDEO);
        }
    }

    public final void showActivityPicker() {
        // Starts an asynchronous refresh of the stored current live meetup id. The sheet is set up
        // without waiting for it.
        fetchCurrentLiveMeetup();
        activitiesBottomSheet.setTitle(getString(R.string.plan_an_activity));
        activitiesBottomSheet.setHintText(R.string.activity_picker_title_1);
        activitiesBottomSheet.setActivityCallback(activityPickerCallback);

        // If activities are already cached in AppConfig, the sheet opens at once. Otherwise they
        // are requested, and ActivitiesCallback gets true here where the prefetch in onCreate
        // passes false.
        if (AppConfig.activities.size() != 0) {
            List<MeetupActivity> activities = AppConfig.activities;
            // The behavior is created on first use and reused afterwards. onBackPressed also
            // checks it for null before reading its state.
            if (activitiesBottomSheet.behavior == null) {
                activitiesBottomSheet.setupBehavior();
            }
            ActivityListAdapter adapter = activitiesBottomSheet.adapter;
            adapter.activities = activities;
            adapter.notifyDataSetChanged();
            // Collapsed, not hidden, is the state that brings the sheet on screen.
            activitiesBottomSheet.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            ServiceManager.apiService.getActivitiesSerialise().enqueue(new ActivitiesCallback(this, true));
        }
    }

    public void openCreatePost() {
        // Same pattern as the activity picker. When post activities are cached, CreatePostActivity
        // opens with request code 7777, which onActivityResult handles. Otherwise they are fetched
        // with PostActivitiesCallback flagged true.
        if (AppConfig.postActivities.size() != 0) {
            Intent createPostIntent = new Intent(TabScreenActivity.this, CreatePostActivity.class);
            startActivityForResult(createPostIntent, 7777);
        } else {
            ServiceManager.apiService.getPostActivitiesSerialise().enqueue(new PostActivitiesCallback(this, true));
        }
    }

    /**
     * Guests asking for Profile are sent to login and nothing else changes. Otherwise the tab is
     * mapped to a pager position: Profile 3, Friends and Runwals 2, Interact and NewsTab 1, Meetup
     * and LiveVideo 0. The header screen name, members bar and create-button text are set per tab.
     * Then the matching footer item is highlighted, the old screen gets onDeselected and the new
     * one onSelected.
     */
    public void selectTab(TabItemView.TabItem tab) {


        // if profile tab is selected and not member
        if (UserPrefs.isGuest() && tab == TabItemView.TabItem.Profile) {

            // Returns before any state changes, so the previous tab stays selected and
            // highlighted.
            AppHelper.promptLogin(this);
            return;
        }

        // false loads the members bar only when it has no items yet, so switching tabs does not
        // reload it each time.
        refreshSmartTopBar(false);
        int pos = 0;
        switch (tab) {
            case Profile:
                pos = 3;

                // Profile hides the members bar outright; the other tabs leave it to
                // updateSmartTopBarVisibility.
                smartTopBar.setVisibility(View.GONE);
                headerBar.setScreenName("PROFILE_TAB_SCREEN");

                // The incomplete-profile dot is worked out again each time Profile is opened.
                updateProfileTabState();

                String postCTAText = getString(R.string.post);
                themeTextViewCreatePost.setText(postCTAText);

                hideGroup(null);
                break;
            case Friends:
            case Runwals:
                // Both header titles set here are interim: the last step of this method sets the
                // header to selectedScreen.getHeaderTitle().
                headerBar.setHeaderTitle(UserPrefs.prefs.getString("KEY_MESSAGING_FRIENDS_TAB_HEADER",
                        getString(R.string.my_friends)));
                headerBar.setHeaderTitle(tab.getTab().title);

                // Sends a screen view hit with the &cd field set to the friends tab name, plus an
                // app event.
                Tracker gTracker = ((FenrozaApp) getApplication()).getTracker();
                gTracker.set("&cd", "FRIENDS_TAB_SCREEN");
                gTracker.send(new HitBuilders.ScreenViewBuilder().build());
                FenrozaApp.logAppEvent(getApplicationContext(), "Friends Tab");

                pos = 2;
                findViewById(R.id.shadow_top).setVisibility(View.VISIBLE);
                headerBar.setScreenName("FRIENDS_TAB_SCREEN");
                smartTopBar.setVisibility(View.VISIBLE);

                // Tab-specific work runs in a runnable posted 500 ms later, after the pager has
                // switched. The interact and meetup cases use the same delay.
                handler.postDelayed(new FriendsTabSelectedRunnable(this), 500);
                String postText = getString(R.string.post);
                themeTextViewCreatePost.setText(postText);

                UserPrefs.prefs.getBoolean("KEY_SHOW_NEW_GROUP_CALLOUT", true);
                updateSmartTopBarVisibility();
                break;
            case Interact:
            case NewsTab:
                findViewById(R.id.shadow_top).setVisibility(View.VISIBLE);

                // Slot 1 holds the news screen or the interact screen by the same isNewsFeedTab
                // test used in onCreate, and the screen name follows it.
                if (AppUtils.isNewsFeedTab()) {
                    headerBar.setScreenName("NEWS_TAB_SCREEN");
                } else {
                    headerBar.setScreenName("INTERACT_TAB_SCREEN");
                }
                pos = 1;

                handler.postDelayed(new InteractTabSelectedRunnable(this), 500);

                String CreatePostCTAText = getString(R.string.post);
                themeTextViewCreatePost.setText(CreatePostCTAText);

                hideGroup(null);
                updateSmartTopBarVisibility();
                break;
            case Meetup:
            case LiveVideo:
                FenrozaApp.logAppEvent(getApplicationContext(), "Feed Tab");
                findViewById(R.id.shadow_top).setVisibility(View.VISIBLE);
                pos = 0;
                headerBar.setScreenName("MEETUP_TAB_SCREEN");

                handler.postDelayed(new MeetupTabSelectedRunnable(this), 500);

                // Live meetup communities use the generic post label. Others show the
                // meetup_create_cta preference, which defaults to MEET.
                if (AppUtils.isLiveMeetupType()) {
                    String text = getString(R.string.post);
                    themeTextViewCreatePost.setText(text);
                } else {
                    String createMeetupCTAText = UserPrefs.prefs.getString("meetup_create_cta", "MEET");
                    themeTextViewCreatePost.setText(createMeetupCTAText);
                }

                hideGroup(null);
                updateSmartTopBarVisibility();
                break;
        }

        // Mark the selected tab item
        for (TabItemView itemView : tabItemViews) {
            // Highlights each item whose tab equals the requested one and clears the rest. Every
            // slot must be set, which onCreate does before its first selectTab.
            if (itemView.getTabItem() == tab) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }

        // The old screen is deselected before the pager moves and the new screen is selected.
        // selectedScreen is null only on the first call from onCreate.
        if (selectedScreen != null) {
            selectedScreen.onDeselected();
        }
        // false turns off the page-change animation, so the new page appears at once.
        viewPager.setCurrentItem(pos, false);
        selectedScreen = tabScreens[pos];
        selectedScreen.onSelected();
        // This title replaces any title set in the switch above.
        headerBar.setHeaderTitle(selectedScreen.getHeaderTitle());

    }

    /**
     * Shows the incomplete dot on the profile tab when the birth date flag is unset, the stored
     * gender is empty, or auto-start is supported on the device but not yet set. Example: gender
     * and birth date set, auto-start supported, KEY_AUTO_START_SETTING_SET false gives a visible
     * dot; on a device without auto-start support the same values give none. Guests return early
     * and keep whatever dot state they had.
     */
    public final void updateProfileTabState() {
        if (UserPrefs.isGuest()) {
            return;
        }
        boolean isFilledDetails = true;
        boolean isDOB, isGherder, isAutoStartEnabled;
        String myGender = UserPrefs.prefs.getString("gender", "");
        isGherder = !myGender.isEmpty();
        isDOB = UserPrefs.prefs.getBoolean("KEY_IS_DOB_SET", false);
        boolean isAutoStartSupported = AppUtils.isAutoStartSupported(this);
        isAutoStartEnabled = AppPrefs.prefs.getBoolean("KEY_AUTO_START_SETTING_SET", false);

        // Slot 3 is the profile item, fixed in that position by onCreate.
        TabItemView profileTabIitemView = tabItemViews[3];
        if (!isDOB || !isGherder || (!isAutoStartEnabled && isAutoStartSupported)) {
            isFilledDetails = false;
        }

        if (isFilledDetails) {
            profileTabIitemView.setIncompleteDotVisible(false);
        } else {
            profileTabIitemView.setIncompleteDotVisible(true);
        }
    }

    /**
     * Fades the backdrop over 400 ms. The early returns skip a request that already matches the
     * current visibility. Visibility is switched at the start of a fade-in but only at the end of
     * a fade-out, so the backdrop stays visible and clickable until it has fully faded.
     */
    public void animateBackdrop(final boolean show) {
        if (show && backdrop.getVisibility() == View.VISIBLE)
            return;
        if (!show && backdrop.getVisibility() == View.GONE)
            return;

        ObjectAnimator backdropAnim = ObjectAnimator.ofFloat(backdrop, "alpha", show ? 0f : 1f, show ? 1f : 0f);
        backdropAnim.setDuration(400);
        backdropAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show)
                    backdrop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show)
                    backdrop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        backdropAnim.start();
    }

    /**
     * Reloads the recently active members shown in the smart top bar.
     *
     * @param force reload even when the bar already has items
     */
    public void refreshSmartTopBar(boolean force) {
        SmartTopBar smartTopBar = this.smartTopBar;
        // Runs when forced or when the bar has no items; otherwise it returns without making a
        // request.
        if (smartTopBar != null && (force || smartTopBar.items.size() <= 0)) {
            // When AppHelper.shouldUseCache allows, concat emits the cached members first, passed
            // through RecentlyActiveCacheFilter, and the network result after them. Otherwise only
            // the network is queried. The work runs on the io scheduler and results reach the
            // bar's consumers on the main thread.
            io.reactivex.rxjava3.disposables.Disposable disposable = (AppHelper.shouldUseCache(force, 1)
                    ? io.reactivex.rxjava3.core.Observable.concat(ServiceManager.userRepository.getRecentlyActiveFromCache(1, "SMART_BAR").map(RecentlyActiveCacheFilter.INSTANCE),
                    ServiceManager.userRepository.getRecentlyActiveFromNetwork(1, "SMART_BAR"))
                    : ServiceManager.userRepository.getRecentlyActiveFromNetwork(1, "SMART_BAR")).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SmartTopBarItemsConsumer(smartTopBar), new SmartTopBarErrorConsumer(smartTopBar));
            // The subscription goes into the bar's own disposables, so the bar can dispose it
            // together with its other work.
            smartTopBar.disposables.add(disposable);
        }
    }

    /**
     * Stores the id of the user's current live meetup, or an empty id if there is none.
     */
    public void fetchCurrentLiveMeetup() {
        // Only onSuccess is overridden here. The response is read as a MeetupResponse and its data
        // as a Meetup.
        ServiceManager.apiService.getUsersCurrentLiveMeetup().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o, Response response) {
                ApiResponse meetupResponse = (MeetupResponse) o;
                if (meetupResponse != null && meetupResponse.getData() != null) {
                    UserPrefs.setCurrentLiveMeetupId(((Meetup) meetupResponse.getData()).getId());
                } else {
                    UserPrefs.setCurrentLiveMeetupId("");
                }
            }
        });
    }

    ////////////////////////////
    // EventBus subscribers
    ////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newPostNotificationEventReceiver(NewPostNotificationEvent event) {
        // Subscribers here are delivered on the main thread, so runOnUiThread runs the runnable
        // straight away rather than queuing it. The other notification handlers below use the same
        // pattern.
        runOnUiThread(new NewPostNotificationRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appNotificationEventReceiver(AppNotificationEvent event) {
        runOnUiThread(new AppNotificationRunnable(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageNotificationEventReceiver(MessageNotificationEvent event) {
        runOnUiThread(new MessageNotificationRunnable(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMeetupNotificationEventReceiver(NewMeetupNotificationEvent event) {
        runOnUiThread(new NewMeetupNotificationRunnable(this, event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void invalidSessionEvent(InvalidSessionEvent event) {
        UserPrefs.onInvalidSession(this, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatRequestEvent(ChatRequestEvent event) {
        runOnUiThread(new ChatRequestRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartTopBarEvent(SmartTopBarEvent event) {
        SmartTopBarItem item = event.item;
        // Events without an item are ignored.
        if (item != null) {
            smartTopBar.addItem(item);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortOrderChange(SortOrderChangeEvent event) {
        // sortOrder is static on InteractTabScreen, so every user of the class sees the new order.
        // The feed is cleared before the reload so items in the old order are not kept.
        InteractTabScreen.sortOrder = event.sortOrder;
        interactTabScreen.clearFeed();
        interactTabScreen.loadFeed(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPostUploadedSuccessfully(VideoPostUploadedEvent event) {
        // TextUtils.isEmpty covers a null source as well as an empty one. Only FEED_POST uploads
        // refresh the interact feed.
        if (!TextUtils.isEmpty(event.source) && event.source.equals("FEED_POST")) {
            refreshInteractTab();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authPassEvent(AuthPassEvent event) {
    }

    /**
     * Hands the meetup from the event over to the loader animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMeetupObject(MeetupObjectEvent event) {
        Meetup meetup = event.meetup;
        String source = event.source;
        InfinityLoaderAnimation infinityLoaderAnimation = this.infinityLoaderAnimation;
        infinityLoaderAnimation.meetup = meetup;
        infinityLoaderAnimation.meetupSource = source;
        // hasMeetup tells the loader that the two fields above are filled.
        infinityLoaderAnimation.hasMeetup = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readPlaceEvent(PlaceEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readLatLngEvent(LatLngEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        // Ends this activity when a logout event arrives.
        finish();
    }

    @Override
    public void onUserLeaveHint() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 switches to Friends only when the result carries a true friends extra.
        if (requestCode == 99
                && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("friends", false)) {
            selectTab(TabItemView.TabItem.Friends);
        }

        // 7777 is the request code openCreatePost uses; a successful post reloads the interact
        // feed.
        if (requestCode == 7777 && resultCode == RESULT_OK) {
            refreshInteractTab();
        }

        // For 1123, a true result extra selects the meetup tab and posts a MeetupFeedRefreshEvent.
        if (requestCode == 1123 && resultCode == RESULT_OK && data != null) {
            boolean result = data.getBooleanExtra("result", false);

            if (result) {
                selectTab(TabItemView.TabItem.Meetup);
                EventBus.getDefault().post(new MeetupFeedRefreshEvent());
            }
        }

        // Every result, including those handled above, is then forwarded to the selected screen.
        // Because the tab switches above happen first, a result that changed tabs goes to the
        // newly selected screen.
        if (selectedScreen != null) {
            selectedScreen.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Precedence: an open bottom sheet closes first, then the selected screen may consume the
     * press, and only after that does the double-press exit logic run.
     */
    @Override
    public void onBackPressed() {

        // if activities bottom sheet is open then close it
        if (activitiesBottomSheet.behavior != null
                && activitiesBottomSheet.behavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            activitiesBottomSheet.hide();
        } else if (!selectedScreen.onBackPressed()) {
            Toast toast = Toast.makeText(this, R.string.doubleback_exit_message, Toast.LENGTH_SHORT);
            // A second unconsumed press while the flag is set moves the task to the background
            // rather than finishing the activity.
            if (backPressedOnce) {
                toast.cancel();
                moveTaskToBack(true);
                return;
            }
            backPressedOnce = true;
            toast.show();

            // A new Handler on the main thread schedules the reset 3000 ms later; that is the
            // window for the second press.
            new Handler().postDelayed(new ResetBackPressRunnable(this), 3000);
        }

    }

    @Override
    public void onClick(View v) {
        Tracker tracker = ((FenrozaApp) getApplication()).getTracker();
        if (v instanceof TabItemView) {
            TabItemView itemView = (TabItemView) v;
            TabItemView.TabItem tab = itemView.getTabItem();

            // Tapping a different tab selects it and logs a FOOTER_TABS event with the tab title
            // in upper case. Tapping the current tab scrolls its screen to the top.
            if (tab != getSelectedTabItem()) {
                selectTab(tab);

                // Tracking selected tab
                HitBuilders.HitBuilder<HitBuilders.EventBuilder> builder;

                builder = new HitBuilders.EventBuilder();
                builder.set("&ec", "FOOTER_TABS");
                builder.set("&ea", tab.getTab().title.toUpperCase());

                tracker.send(builder.build());
            } else {
                selectedScreen.scrollToTop();
            }
        } else {
            switch (v.getId()) {
                case R.id.create_post_button:

                    // Guests are prompted to log in and no tracking event is sent.
                    if (UserPrefs.isGuest()) {

                        AppHelper.promptLogin(this);

                        return;
                    }
                    HitBuilders.HitBuilder<HitBuilders.EventBuilder> builder = new HitBuilders.EventBuilder();
                    builder.set("&ec", "FOOTER_TABS");
                    builder.set("&ea", "CREATE_POST");

                    tracker.send(builder.build());

                    FenrozaApp.logAppEvent(getApplicationContext(), "Create Post Plus Icon");
                    // The choice depends on the meetup screen being selected. In live meetup
                    // communities meetupTabScreen is null while selectedScreen is set, so those
                    // always take the post path in the else branch.
                    if (selectedScreen == meetupTabScreen) {
                        // Example: with meetup_create_cta_action absent, the default MEETUP
                        // matches no case and falls to default, which opens the activity picker
                        // just like CREATE_MEETUP.
                        String ctaAction = AppUtils.getPreference("meetup_create_cta_action", "MEETUP");
                        AppUtils.trackCreateAction("MILO");
                        switch (ctaAction) {
                            case "CREATE_MEETUP":
                                // Clearing startedFromShake makes the picker callback open
                                // CreateMeetupActivity once an activity is chosen.
                                startedFromShake = false;
                                showActivityPicker();
                                break;
                            case "CREATE_EVENT":
                                Intent createEventIntent = new Intent(TabScreenActivity.this, CreateEventActivity.class);
                                startActivity(createEventIntent);
                                break;
                            case "CREATE_POST":
                                openCreatePost();
                                break;
                            default:
                                startedFromShake = false;
                                showActivityPicker();
                                break;
                        }
                    } else {
                        openCreatePost();
                        AppUtils.trackCreateAction("POST");
                    }

                    break;
                // A tap on the header bar scrolls the current screen to the top.
                case R.id.header_bar:
                    selectedScreen.scrollToTop();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // Releases any player still held by the shared PlayerHolder and drops the reference before
        // the tabs are built.
        PlayerHolder holder = PlayerHolder.getInstance();
        if (holder.player != null) {
            holder.player.release();
            holder.player = null;
        }

        // Counts feed sessions: the stored value, default 0, is increased by one and committed
        // synchronously.
        long value = UserPrefs.prefs.getLong("KEY_FEED_SESSION_COUNT", 0) + 1;
        UserPrefs.editor.putLong("KEY_FEED_SESSION_COUNT", value);
        UserPrefs.editor.commit();
        // Opening from a notification clears the active message push flag.
        if (launchedFromNotification) {
            UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_MESSAGE_PUSH_NOTIF", false);
            UserPrefs.editor.commit();
        }

        // Must exist before selectTab below posts its delayed runnables.
        handler = new Handler();

        Bundle bundle = getIntent().getExtras();
        // Read only when the extra is present; otherwise appJustStarted stays false.
        if (bundle != null && bundle.get("app_start_flag") != null) {
            appJustStarted = bundle.getBoolean("app_start_flag");
            if (appJustStarted) {
                UserPrefs.setAppStarted(true);
            }
        }
        // Runs after appJustStarted is set, because that method acts only on a fresh app start.
        requestAppRatingIfNeeded();

        // Prefetches lists used by the create actions. openCreatePost and showActivityPicker
        // request them again themselves only while AppConfig's lists are empty.
        ServiceManager.apiService.getPostActivitiesSerialise().enqueue(new PostActivitiesCallback(this, false));
        ServiceManager.apiService.getActivitiesSerialise().enqueue(new ActivitiesCallback(this, false));

        ServiceManager.apiService.getMyActivities().enqueue(new MyActivitiesCallback(this));

        ServiceManager.apiService.getCreatePollsImage().enqueue(new PollImagesCallback(this));

        // The layout must be inflated before ButterKnife binds the annotated fields; every bound
        // field is null until then.
        setContentView(R.layout.activity_tab_screen);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Defaults to true. The same flag shows or hides the create button container and its click
        // area. It also enables or disables the CreatePostActivity component in the package
        // manager, where DONT_KILL_APP keeps the process running while the setting changes.
        Boolean isCTAEnabled = AppUtils.getPreference("allow_user_create_post", Boolean.TRUE);

        if (isCTAEnabled) {
            flCtaContainer.setVisibility(View.VISIBLE);
            viewCtaClickHandler.setVisibility(View.VISIBLE);
        } else {
            flCtaContainer.setVisibility(View.GONE);
            viewCtaClickHandler.setVisibility(View.GONE);
        }
        getApplicationContext().getPackageManager().setComponentEnabledSetting(new ComponentName(
                        this.getPackageName(), "com.fenroza.app.features.posts.create.CreatePostActivity"),
                isCTAEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        TabItemView tabMeetup = (TabItemView) findViewById(R.id.tab_first);
        TabItemView tabInteract = (TabItemView) findViewById(R.id.tab_interract);
        TabItemView tabFriends = (TabItemView) findViewById(R.id.tab_friends);
        TabItemView tabProfile = (TabItemView) findViewById(R.id.tab_profile);

        String communityName = AppPrefs.getCommunityName();
        // For this one community name the friends tab item is hidden, though its screen is still
        // built and paged.
        if (communityName.equalsIgnoreCase("THEARGUS")) {
            tabFriends.setVisibility(View.GONE);
        }


        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 4 with 4 pages keeps every tab screen attached, so switching tabs destroys no
        // page.
        viewPager.setOffscreenPageLimit(4);
        headerBar.setActivityCommunicator(this);
        footerNavBar = findViewById(R.id.footer_nav_bar);
        backdrop = findViewById(R.id.backdrop);
        backdrop.setOnClickListener(new BackdropClickListener(this));

        // When an activity is picked, it is logged and remembered. Unless the picker came from a
        // shake, CreateMeetupActivity is opened with it and the picker is hidden 1500 ms later.
        // Any sheet state other than hidden keeps the backdrop shown.
        activityPickerCallback = new BottomSheetActivityPicker.ActivityCallback() {
            @Override
            public void onActivitySelected(MeetupActivity activity) {
                HashMap<String, String> params = new HashMap<>();

                params.put("Activity Name", activity.getName());
                AppUtils.logEvent("Activity Picked", params);

                selectedActivity = activity;
                if (!startedFromShake) {
                    Intent createMeetupIntent = new Intent(TabScreenActivity.this, CreateMeetupActivity.class);
                    createMeetupIntent.putExtra("ARG_SELECTED_ACTIVITY", selectedActivity);
                    createMeetupIntent.putExtra("ARG_FOR_CREATE_MEETUP", true);
                    startActivity(createMeetupIntent);

                    activitiesBottomSheet.postDelayed(new HidePickerRunnable(TabScreenActivity.this), 1500);
                }
            }

            @Override
            public void onStateChanged(int state) {
                animateBackdrop(state != BottomSheetBehavior.STATE_HIDDEN);
            }
        };

        createPostButton = (ThemeImageView) findViewById(R.id.create_post_button);
        String CreatePostCTAText = getString(R.string.post);
        themeTextViewCreatePost.setText(CreatePostCTAText);
        createPostButton.setOnClickListener(this);

        getResources().getDimension(R.dimen.footer_layout_content_height);

        // Caps the members bar at 18 entries and hides its title view if it has one.
        smartTopBar.setMaxItemCount(18);
        smartTopBar.setVisibility(View.VISIBLE);

        TextView textView = smartTopBar.titleView;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        // Interact, profile, friends and news screens are all built, but only those placed in
        // tabScreens below are paged and get lifecycle calls. interactTabScreen is still used by
        // sort-order events and refreshInteractTab even when slot 1 shows news.
        interactTabScreen = new InteractTabScreen(this);
        userAccountTabScreen = new UserAccountTabScreen(this);
        friendsTabScreen = new FriendsTabScreen(this);
        newsTabScreen = new NewsTabScreen(this);

        // Slot 0 is either the live video screen or the meetup screen, and the field of the other
        // stays null.
        if (AppUtils.isLiveMeetupType()) {
            liveVideoTabScreen = new LiveVideoTabScreen(this);
            tabScreens[0] = liveVideoTabScreen;
        } else {
            meetupTabScreen = new MeetupTabScreen(this);
            tabScreens[0] = meetupTabScreen;
        }

        if (AppUtils.isNewsFeedTab()) {
            tabScreens[1] = newsTabScreen;
        } else {
            tabScreens[1] = interactTabScreen;
        }
        tabScreens[2] = friendsTabScreen;
        tabScreens[3] = userAccountTabScreen;

        // The footer items are looked up again by the same ids, and each one gets the tab kind
        // that matches the screen in its slot.
        tabMeetup = (TabItemView) findViewById(R.id.tab_first);
        tabInteract = (TabItemView) findViewById(R.id.tab_interract);
        tabFriends = (TabItemView) findViewById(R.id.tab_friends);
        tabProfile = (TabItemView) findViewById(R.id.tab_profile);

        if (AppUtils.isLiveMeetupType()) {
            tabMeetup.setTab(TabItemView.TabItem.LiveVideo);
        } else {
            tabMeetup.setTab(TabItemView.TabItem.Meetup);
        }

        if (AppUtils.isNewsFeedTab()) {
            tabInteract.setTab(TabItemView.TabItem.NewsTab);
        } else {
            tabInteract.setTab(TabItemView.TabItem.Interact);
        }
        tabProfile.setTab(TabItemView.TabItem.Profile);

        // && binds tighter than ||, so this reads: tester, or exclusive community and not a
        // community user.
        tabProfile.setHighlightDotVisible(AppHelper.isCommunityTester() || AppHelper.isCommunityExclusive() && !UserPrefs.isCommunityUser());

        // The third footer item shows Friends or Runwals by setting; selectTab maps both to pager
        // position 2.
        if (UserPrefs.isFriendsTabEnabled()) {
            tabFriends.setTab(TabItemView.TabItem.Friends);
        } else {
            tabFriends.setTab(TabItemView.TabItem.Runwals);
        }

        // Filled in slot order before the adapter is attached, because the adapter's count and
        // titles come from this array.
        tabItemViews[0] = tabMeetup;
        tabItemViews[1] = tabInteract;
        tabItemViews[2] = tabFriends;
        tabItemViews[3] = tabProfile;

        // Set up the ViewPager with the sections adapter.
        pagerAdapter = new TabPagerAdapter();
        // The adapter serves the prebuilt screens from tabScreens instead of creating pages.
        viewPager.setAdapter(pagerAdapter);

        // Sets the incomplete dot before the first tab selection.
        updateProfileTabState();

        // Select tab screen
        TabItemView.TabItem whichTab = TabItemView.TabItem.Meetup;
        int pos = 0;
        // ATTN: here we set the default tab to start with
        String defaultFeed = UserPrefs.prefs.getString("KEY_FEED_DEFAULT", "MEETUP");
        switch (defaultFeed) {
            case "MEETUP":
            case "LIVE":
                pos = 0;
                break;
            case "INTERACT":
                pos = 1;
                break;
            case "FRIENDS":
                pos = 2;
                break;
            default:
                pos = 3;
                break;
        }
        // Check to see if its coming from
        // some other activity, if its coming from some other activity,
        // then get the whichTab value from there

        Bundle extras = getIntent().getExtras();
        // An explicit keyWhichTab extra, as set by startWithTab, overrides the preference.
        if (extras != null && extras.containsKey("keyWhichTab")) {
            pos = getIntent().getExtras().getInt("keyWhichTab");
        }
        // Position to tab: 1 gives News or Interact, 2 Friends and 3 Profile. Anything else,
        // including 0 and negative values, gives LiveVideo or Meetup.
        switch (pos) {
            case 1:
                if (AppUtils.isNewsFeedTab()) {
                    whichTab = TabItemView.TabItem.NewsTab;
                } else {
                    whichTab = TabItemView.TabItem.Interact;
                }
                break;
            case 2:
                whichTab = TabItemView.TabItem.Friends;
                break;
            case 3:
                whichTab = TabItemView.TabItem.Profile;
                break;
            default:
                if (AppUtils.isLiveMeetupType()) {
                    whichTab = TabItemView.TabItem.LiveVideo;
                } else {
                    whichTab = TabItemView.TabItem.Meetup;
                }
                break;
        }
        // The first selection happens here, and it also sets selectedScreen, which later code in
        // onCreate reads through getSelectedTabItem.
        selectTab(whichTab);

        tabMeetup.setOnClickListener(this);
        tabInteract.setOnClickListener(this);
        tabFriends.setOnClickListener(this);
        tabProfile.setOnClickListener(this);

        // Four floating badges are inflated without a parent, kept invisible and each tied to a
        // tab index. The meetup badge and its alternate both point at index 0.
        View meetupBadgeView = LayoutInflater.from(this).inflate(R.layout.msg_notif_view, null);
        meetupBadgeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        meetupBadgeView.setVisibility(View.INVISIBLE);
        meetupBadge = new TabNotifBadge(meetupBadgeView, 0);

        View altBadgeView = LayoutInflater.from(this).inflate(R.layout.msg_notif_view, null);
        altBadgeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        altBadgeView.setVisibility(View.INVISIBLE);
        meetupAltBadge = new TabNotifBadge(altBadgeView, 0);

        View interactBadgeView = LayoutInflater.from(this).inflate(R.layout.msg_notif_view, null);
        interactBadgeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        interactBadgeView.setVisibility(View.INVISIBLE);
        interactBadge = new TabNotifBadge(interactBadgeView, 1);

        View friendsBadgeView = LayoutInflater.from(this).inflate(R.layout.msg_notif_view, null);
        friendsBadgeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        friendsBadgeView.setVisibility(View.INVISIBLE);
        friendsBadge = new TabNotifBadge(friendsBadgeView, 2);

        // Added to the content layout so that TabNotifBadge can place them freely over the footer.
        ViewGroup layout = (ViewGroup) findViewById(R.id.content_view);
        layout.addView(meetupBadgeView);
        layout.addView(altBadgeView);
        layout.addView(interactBadgeView);
        layout.addView(friendsBadgeView);

        headerBar.setOnClickListener(this);
        ServiceManager.apiService.getCreditsConfigurations().enqueue(new CreditsConfigCallback(this));
        //Seen Notifications and Seen Messages on App Opening.
        ServiceManager.apiService.setMessagesReceived().enqueue(new MessagesReceivedCallback());
        ServiceManager.apiService.getUnseenNotificationNum().enqueue(new UnseenNotificationsCallback());
        refreshState(false);

        // Raises the stored KEY_PREVIOUS_VERSION to 405 when it is lower; a higher stored value is
        // left alone.
        if (AppPrefs.prefs.getInt("KEY_PREVIOUS_VERSION", 0) < 405) {
            AppPrefs.editor.putInt("KEY_PREVIOUS_VERSION", 405)
                    .commit();
        }

        // Keeps isLoaderAnimating in step with the animation. onRefreshFeed clears, resets and
        // reloads the meetup feed and hides its empty card. That path reads meetupTabScreen, which
        // is built only for non-live communities.
        InfinityLoaderAnimation.AnimationListener callback = new InfinityLoaderAnimation.AnimationListener() {
            @Override
            public void onAnimationFinished() {
                isLoaderAnimating = false;
            }

            @Override
            public void onAnimationStarted() {
                isLoaderAnimating = true;
            }

            @Override
            public void onRefreshFeed() {
                MeetupTabScreen meetupScreen = meetupTabScreen;
                meetupScreen.meetupFeedSwipeRefreshLayout.post(new MeetupRefreshRunnable(meetupScreen));
                meetupScreen.emptyMeetupFeedCardView.setVisibility(View.GONE);
                meetupScreen.clearFeed();
                meetupScreen.resetPaging();
                meetupScreen.loadFeed(true);
            }
        };
        // The listener list is created on demand if the view has none yet.
        if (infinityLoaderAnimation.listeners == null) {
            infinityLoaderAnimation.listeners = new ArrayList<>();
        }
        infinityLoaderAnimation.listeners.add(callback);
        // The header height is known only after layout, so it is read in a one-shot pre-draw
        // listener. The listener removes itself and returns true to let the frame draw.
        headerBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                headerBar.getViewTreeObserver().removeOnPreDrawListener(this);
                int headerBarHeight = headerBar.getHeight();
                infinityLoaderAnimation.setHeaderBarHeight(headerBarHeight);
                return true;
            }
        });

        // add user to rooms(socket connection)
        String roomName = "community" + "_" + UserPrefs.getCommunityId();
        // The room id is community_ followed by the community id. The socket connects whenever it
        // exists, but joins the online room only when the user JSON is available.
        try {
            Socket socket = ((FenrozaApp) getApplication()).getRealtimeSocket();
            if (socket != null) {
                socket.connect();
                if (AppConfig.getUserJson() != null) {
                    JSONObject obj = new JSONObject();
                    obj.put("room_id", roomName);
                    obj.put("user_id", UserPrefs.getUserId());
                    obj.put("user_obj", AppConfig.getUserJson());
                    socket.emit("add_to_online", obj);
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject.put calls can throw here; the error is printed and onCreate
            // carries on.
            e.printStackTrace();
        }

        Boolean enableInvite = AppUtils.getPreference("enable_invite", Boolean.TRUE);


        // New content details are requested unless the first selected tab is the live video tab.
        if (getSelectedTabItem() != TabItemView.TabItem.LiveVideo) {
            ServiceManager.apiService.getNewContentDetails().enqueue(new NewContentCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the push observer again, because onPause skips that step while in
        // picture-in-picture. Then every tab screen is destroyed.
        PushNotifsBus.getInstance().deleteObserver(this);
        for (TabScreenView s : tabScreens) {
            s.onDestroy();
        }
    }

    /**
     * Posts an event when the volume up key is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only volume up posts the event. super is still called for every key, so normal volume
        // handling goes on.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            EventBus.getDefault().post(new VolumeUpEvent());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the launch one.
        // Every tab screen receives it before a tab is chosen.
        setIntent(intent);

        for (TabScreenView s : tabScreens) {
            s.onNewIntent(intent);
        }

        int openSubFeedPos = 0;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                // The notification flag changes only when the extra is present.
                if (bundle.containsKey("launched_from_notification")) {
                    launchedFromNotification = bundle.getBoolean("launched_from_notification");
                }
                int activityId = bundle.getInt("KEY_ACTIVITY_ID", -1);
                boolean isForFindingMeetupMatch = bundle.getBoolean("KEY_HANDLE_MATCH_MEETUP", false);
                // Match-meetup intents start the loader. With a positive activity id, the loop
                // keeps the last activity whose id matches, and the loader starts even if none
                // matched. Without one, the loader takes AppConfig.matchActivities and starts only
                // if that list is non-empty.
                if (isForFindingMeetupMatch) {
                    if (activityId > 0) {
                        for (MeetupActivity activity : AppConfig.activities) {
                            if (activity.getId() == activityId) {
                                infinityLoaderAnimation.selectedActivity = activity;
                            }
                        }
                        infinityLoaderAnimation.start();
                    } else {
                        List<MeetupActivity> matchActivities = AppConfig.matchActivities;
                        infinityLoaderAnimation.matchActivities = matchActivities;
                        if (matchActivities != null && !matchActivities.isEmpty()) {
                            infinityLoaderAnimation.start();
                        }
                    }
                }

                // A shake start leaves openSubFeedPos at 0, so the first tab is shown whatever
                // keyWhichTab says.
                startedFromShake = bundle.getBoolean("KEY_STARTED_FROM_SHAKE", false);
                if (!startedFromShake) {
                    openSubFeedPos = bundle.getInt("keyWhichTab", 0);
                }


                // The mapping differs from onCreate: 0 gives LiveVideo or Meetup, 2 Friends, 3
                // Profile. Every other value, including 1 and unknown ones such as 5, gives News
                // or Interact. An intent without extras changes no tab at all.
                switch (openSubFeedPos) {
                    case 0:
                        if (AppUtils.isLiveMeetupType()) {
                            selectTab(TabItemView.TabItem.LiveVideo);
                        } else {
                            selectTab(TabItemView.TabItem.Meetup);
                        }
                        break;
                    case 2:
                        selectTab(TabItemView.TabItem.Friends);
                        break;

                    case 3:
                        selectTab(TabItemView.TabItem.Profile);
                        break;

                    default:
                        if (AppUtils.isNewsFeedTab()) {
                            selectTab(TabItemView.TabItem.NewsTab);
                        } else {
                            selectTab(TabItemView.TabItem.Interact);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Picture-in-picture exists only from Android N, so older versions always take this
        // branch. In picture-in-picture the tabs are not paused, the members refresh keeps running
        // and the push observer stays registered, so playback and updates carry on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode()) {
            for (TabScreenView s : tabScreens) {
                s.onPause();
            }
            if (smartTopBar != null) {
                Timer refreshTimer = smartTopBar.refreshTimer;
                if (refreshTimer != null) {
                    // Cancelling and purging the timer stops scheduled refreshes. Marking the task
                    // not running lets onResume start a new one.
                    refreshTimer.cancel();
                    smartTopBar.refreshTimer.purge();
                }
                SmartTopBar.RefreshTask refreshTask = smartTopBar.refreshTask;
                if (refreshTask != null) {
                    refreshTask.running = false;
                }
            }

            // Remove observer
            PushNotifsBus.getInstance().deleteObserver(this);
        }
        // The orientation listener is removed even in picture-in-picture.
        OrientationWatcher.getInstance(this).removeListener(this);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {

        // Two players take turns. Entering picture-in-picture, the inline player stops, the
        // dedicated player loads the same stream URI without controls, and the main content is
        // hidden. On return, the inline player reloads the dedicated player's URI and restarts,
        // and the dedicated player is stopped and hidden. All three views must be in the current
        // layout.
        LivePlayerView webrtcView = (LivePlayerView) findViewById(R.id.lhc_live_view);
        CoordinatorLayout mainContentLayout = (CoordinatorLayout) findViewById(R.id.cl_main_content_Layout);
        LivePlayerView pipView = (LivePlayerView) findViewById(R.id.lpv_main_live_View);

        if (isInPictureInPictureMode) {
            pipView.setVisibility(View.VISIBLE);
            mainContentLayout.setVisibility(View.GONE);

            //switch to pip View
            webrtcView.stopPlayback();
            pipView.setStreamType(LivePlayerView.StreamType.LIVE_STREAM);
            pipView.loadStream(webrtcView.getStreamUri());

            webrtcView.findViewById(R.id.video_view).setVisibility(View.GONE);
            pipView.findViewById(R.id.video_view).setVisibility(View.VISIBLE);
            webrtcView.setVisibility(View.GONE);
            pipView.startPlayback();
            pipView.setPlayerControlsVisibility(false);
            pipView.setDarkExoProgressPlaceholderBackground(true);
        } else {

            webrtcView.setVisibility(View.VISIBLE);
            //RESET WEBRTCVIEW
            webrtcView.loadStream(pipView.getStreamUri());
            mainContentLayout.setVisibility(View.VISIBLE);
            webrtcView.startPlayback();
            pipView.stopPlayback();
            webrtcView.findViewById(R.id.video_view).setVisibility(View.VISIBLE);
            pipView.findViewById(R.id.video_view).setVisibility(View.GONE);
            pipView.setVisibility(View.GONE);

        }
        // Other listeners are told of the new mode only after the players have been swapped.
        media.pip.PipModeNotifier.notifyPipModeChanged(isInPictureInPictureMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 16 is the media request and 17 the location request, each tied to its pending request in
        // TabScreenPermissions.
        switch (requestCode) {
            case 16:
                // If request is cancelled, the result arrays are empty.
                if (PermissionUtils.verifyPermissions(grantResults)) {

                    // A grant resumes the stored pending request, if there is one.
                    if (TabScreenPermissions.pendingMediaRequest != null) {
                        TabScreenPermissions.pendingMediaRequest.grant();
                    }

                } else {
                    // When the system will no longer show a rationale, the user is sent to the
                    // app's permission settings instead.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, TabScreenPermissions.mediaPermissions)) {
                        AppUtils.showPermissionSettings(this);
                    }
                }
                // The pending request is cleared whatever the outcome, so a later result cannot
                // grant it a second time.
                TabScreenPermissions.pendingMediaRequest = null;
                break;

            case 17:
                // Location follows the same pattern, with its own pending request and permission
                // list.
                if (PermissionUtils.verifyPermissions(grantResults)) {

                    if (TabScreenPermissions.pendingLocationRequest != null) {
                        TabScreenPermissions.pendingLocationRequest.grant();
                    }
                } else {
                    // Permission was denied or request was cancelled
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, TabScreenPermissions.locationPermissions)) {
                        AppUtils.showPermissionSettings(this);
                    }

                }
                TabScreenPermissions.pendingLocationRequest = null;
                break;
        }
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reselects the tab saved by onSaveInstanceState, defaulting to slot 0. This runs after
        // onCreate has already selected its default tab.
        int pos = savedInstanceState.getInt("KEY_TAB_POS", 0);
        selectTab(tabItemViews[pos].getTabItem());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FenrozaApp) getApplicationContext()).onActivityResumed();
        for (TabScreenView s : tabScreens) {
            s.onResume();
        }

        // The settings icon shows a mandatory dot while auto-start is supported but not set, the
        // same rule the profile tab dot uses.
        boolean isAutoStartSupported = AppUtils.isAutoStartSupported(headerBar.getContext());
        boolean isAutoStartSet = AppPrefs.prefs.getBoolean("KEY_AUTO_START_SETTING_SET", false);
        if (isAutoStartSupported && !isAutoStartSet) {
            headerBar.settingsIcon.setImageResource(R.drawable.settings_white_with_mandatory_dot);
        } else {
            headerBar.settingsIcon.setImageResource(R.drawable.settings_white);
        }

        // Rebuilds the logged user from its stored JSON when the in-memory copy is null.
        if (AppConfig.loggedUser == null) {
            String json = UserPrefs.prefs.getString("KEY_LOGGED_USER_JSON", null);
            if (json != null) {
                AppConfig.loggedUser = new User(JsonParser.parseString(json).getAsJsonObject());
            }
        }

        // While topics are missing, the cached JSON is parsed first so the data can be used at
        // once, and a fresh request is still sent. People-to-meet options below work the same way.
        if (AppConfig.createPostTopics == null) {
            String topicsJson = UserPrefs.prefs.getString("KEY_CREATE_POST_TOPICS_JSON", null);
            if (topicsJson != null) {
                AppConfig.createPostTopics = JsonParser.parseString(topicsJson).getAsJsonArray();
            }

            ServiceManager.apiService.getCreatePostTopics().enqueue(new PostTopicsCallback(this));
        }

        if (AppConfig.peopleToMeetOptions == null) {
            String peopleToMeetJson = UserPrefs.prefs.getString("KEY_MY_PREF_LIST_JSON", null);
            if (peopleToMeetJson != null) {
                AppConfig.peopleToMeetOptions = JsonParser.parseString(peopleToMeetJson).getAsJsonArray();
            }
            ServiceManager.apiService.getMyPeopleToMeetOptions().enqueue(new PeopleToMeetCallback(this));
        }

        // These lists have no stored copy and are fetched only while still null.
        if (AppConfig.filteredUsers == null) {
            ServiceManager.apiService.getUsersFilteredByUserInfo().enqueue(new FilteredUsersCallback(this));
        }

        if (AppConfig.topInterests == null) {
            ServiceManager.apiService.getUsersFilteredByUserInfo("CREATE_POST_TOP_INTERESTS").enqueue(new TopInterestsCallback(this));
        }
        if (AppConfig.allTags == null) {
            ServiceManager.apiService.getAllTags().enqueue(new AllTagsCallback(this));
        }

        if (AppConfig.topTags == null) {
            ServiceManager.apiService.getUserTags("CREATE_POST_TOP_TAGS").enqueue(new TopTagsCallback(this));
        }
        if (AppConfig.communityInterests == null) {
            ServiceManager.apiService.getCommunitySpecificInterests().enqueue(new CommunityInterestsCallback(this));
        }

        if (smartTopBar != null) {
            SmartTopBar.RefreshTask refreshTask = smartTopBar.refreshTask;
            // A missing task, or one not running as onPause leaves it, starts a new refresh; a
            // running one is left alone.
            boolean shouldRefresh = refreshTask != null ? !refreshTask.running : true;
            if (shouldRefresh) {
                smartTopBar.startRefreshing();
            }
        }

        AppUtils.onAppResumed();



        // Set observers
        PushNotifsBus.getInstance().addObserver(this);
        // Both registrations mirror the removals in onPause; onDestroy removes the push observer
        // once more.
        OrientationWatcher.getInstance(this).addListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        int pos = 0;
        // Stores the footer index of the selected tab, with 0 as the fallback. getSelectedTabItem
        // reads the pager's current item, so this is normally that same position.
        TabItemView.TabItem whichTab = getSelectedTabItem();
        for (int i = 0; i < tabItemViews.length; i++) {
            if (tabItemViews[i].getTabItem() == whichTab) {
                pos = i;
                break;
            }
        }

        outState.putInt("KEY_TAB_POS", pos);
    }

    @Override
    public void onStart() {
        super.onStart();
        for (TabScreenView s : tabScreens) {
            s.onStart();
        }

        // Each receiver listens for one local action and is stored so onStop can unregister the
        // same instance. A fresh set is registered on every start, one per start/stop pair.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);

        // Register create post start receiver
        BroadcastReceiver ps = new CreatePostStartReceiver(this);
        IntentFilter fs = new IntentFilter();
        fs.addAction("com.ff21.community.CreatePostStart");
        broadcastManager.registerReceiver(ps, fs);
        createPostStartReceiver = ps;

        // Register create post failure
        BroadcastReceiver pf = new CreatePostFailedReceiver(this);
        IntentFilter ff = new IntentFilter();
        ff.addAction("com.ff21.community.CreatePostFailed");
        broadcastManager.registerReceiver(pf, ff);
        createPostFailedReceiver = pf;

        // Register create post success
        BroadcastReceiver pst = new CreatePostSuccessReceiver(this);
        IntentFilter pgst = new IntentFilter();
        pgst.addAction("com.ff21.community.CreatePostSuccess");
        broadcastManager.registerReceiver(pst, pgst);
        createPostSuccessReceiver = pst;

        // Register upload progress
        BroadcastReceiver pu = new UploadProgressReceiver(this);
        IntentFilter pru = new IntentFilter();
        pru.addAction("com.ff21.community.UploadProgress");
        broadcastManager.registerReceiver(pu, pru);
        uploadProgressReceiver = pu;

    }

    @Override
    public void onStop() {
        super.onStop();
        for (TabScreenView s : tabScreens) {
            s.onStop();
        }

        // Unregister broadcast receivers kept alive
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Unregisters the instances onStart stored.
        broadcastManager.unregisterReceiver(createPostStartReceiver);
        broadcastManager.unregisterReceiver(createPostFailedReceiver);
        broadcastManager.unregisterReceiver(createPostSuccessReceiver);
        broadcastManager.unregisterReceiver(uploadProgressReceiver);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any push bus notification, whatever its data, makes every tab screen react through
        // onDataChanged.
        for (TabScreenView s : tabScreens) {
            s.onDataChanged();
        }
    }

    public void requestAppRatingIfNeeded() {
        // Reads the rating settings with defaults: not rated, first request in session 3, repeat
        // every 10 sessions.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("key_is_app_rated", UserPrefs.prefs.getBoolean("key_is_app_rated", false));
        dataMap.put("key_first_request_rate_app_session", UserPrefs.prefs.getInt("key_first_request_rate_app_session", 3));
        dataMap.put("key_request_rate_app_frequency", UserPrefs.prefs.getInt("key_request_rate_app_frequency", 10));
        dataMap.put("key_is_post_type_trained", UserPrefs.prefs.getBoolean("key_is_post_type_trained", false));

        int sessionCount = UserPrefs.getSessionCount();
        boolean isAppRatedAlready = (Boolean) dataMap.get("key_is_app_rated");
        int firstRequestRateAppForSession = (Integer) dataMap.get("key_first_request_rate_app_session");
        int requestRateAppFrequency = (Integer) dataMap.get("key_request_rate_app_frequency");

        // Acts only on a fresh app start: session 1 calls initApp with 405 and session 2 logs an
        // activation app event.
        if (appJustStarted) {
            if (sessionCount == 1) {
                ServiceManager.apiService.initApp(405).enqueue(new InitAppCallback(this));
            }

            // Facebook event
            if (sessionCount == 2) {
                FenrozaApp.logAppEvent(getApplicationContext(), "fb_mobile_activate_app");
            }

            if (!isAppRatedAlready && sessionCount != firstRequestRateAppForSession) {
                int frequencyRemainder = sessionCount % requestRateAppFrequency;
            }
        }
    }

    /**
     * The item of the tab the pager shows, whichever tabs this community has.
     */
    public final TabItemView.TabItem getSelectedTabItem() {
        // The pager and all four tab items must be set, and the pager's current item must be
        // between 0 and 3.
        return tabItemViews[viewPager.getCurrentItem()].getTabItem();
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        if (fullScreenMode) {
            // Full screen locks to sensor landscape, hides the header and footer, and applies the
            // full-screen theme and window flag. It also turns off swiping in the live tab pager,
            // so a swipe cannot leave the playing stream. Leaving reverses each step and restores
            // portrait and the app theme.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            headerBar.setVisibility(View.GONE);
            footerNavBar.setVisibility(View.GONE);
            setTheme(R.style.FullScreenPlayerTheme);



            /*Remove the notif bar*/
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((NonSwipeableViewPager) findViewById(R.id.view_pager_live_tab)).setSwipeEnabled(false);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            headerBar.setVisibility(View.VISIBLE);
            footerNavBar.setVisibility(View.VISIBLE);
            applyAppTheme();
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((NonSwipeableViewPager) findViewById(R.id.view_pager_live_tab)).setSwipeEnabled(true);

        }

    }

    /**
     * Pages are the prebuilt tab screen views themselves. instantiateItem adds the screen and
     * returns it as the key, so isViewFromObject compares by identity and destroyItem just removes
     * the view.
     */
    public class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count follows the tab item array, which has 4 slots.
            return tabItemViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TabScreenView s = tabScreens[position];
            container.addView(s);
            return s;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the footer item in the same slot.
            return tabItemViews[position].getTabItem().getTab().title;
        }
    }

    /**
     * Floating badge above one footer tab; tabIndex picks the tab item it is centred on.
     */
    public class TabNotifBadge {
        public final View badgeView;
        public final int tabIndex; // Associate a tab with view
        public final TextView countText;

        public TabNotifBadge(View view, int tabIndex) {
            this.badgeView = view;
            this.tabIndex = tabIndex;
            this.countText = (TextView) view.findViewById(R.id.notif_count_text);
        }

        /**
         * Shows the given text above this tab, then fades it out again.
         */
        public void showNotifBadge(final String text) {
            // Fades in over 500 ms. Text and position are set when the fade starts, so tab and
            // badge sizes are read at that moment.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(badgeView, View.ALPHA, 0f, 1f).setDuration(500);
            anim1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    countText.setText(text);
                    badgeView.setVisibility(View.VISIBLE);
                    // Centres the badge on the tab using integer halves. A tab at x 270 with width
                    // 270 and a badge 60 wide gives 270 + 135 - 30 = 375.
                    badgeView.setX(outerActivity().tabItemViews[tabIndex].getX()
                            + (outerActivity().tabItemViews[tabIndex].getWidth() / 2) - (badgeView.getWidth() / 2));
                    // Puts the badge's bottom edge 42 dp above the footer's bottom edge.
                    badgeView.setY(outerActivity().footerNavBar.getY()
                            + footerNavBar.getHeight()
                            - AppUtils.dpToPx(getResources(), 42) - badgeView.getHeight());
                }
            });
            // After a 5000 ms hold the badge fades out over 500 ms, then its text is cleared and
            // it is set to GONE.
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(badgeView, View.ALPHA, 1f, 0f).setDuration(500);
            anim2.setStartDelay(5000);
            anim2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    countText.setText(null);
                    badgeView.setVisibility(View.GONE);
                }
            });
            AnimatorSet set = new AnimatorSet();
            // playSequentially makes the hold delay count from the end of the fade-in, so the text
            // stays fully shown for 5000 ms.
            set.playSequentially(anim1, anim2);
            set.start();
        }

        /**
         * Lets the anonymous listeners above reach the enclosing activity.
         */
        final TabScreenActivity outerActivity() {
            return TabScreenActivity.this;
        }
    }

}
