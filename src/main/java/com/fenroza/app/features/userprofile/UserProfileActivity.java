/*
 * Shows another member's profile. It takes a user id, a user name or a JSON user object from the
 * launching intent, fetches the user's details from the server, and builds the profile sections
 * into one vertical container that is handed to the list adapter. Further activity pages load as
 * the list scrolls. The `user` object and `userId` are shared by every step: loadUserDetails
 * replaces them, then calls updateCtaViews, populateProfile and loadNextPage in that order. The
 * follow and connect buttons change `user` before their network calls return, and updateCtaViews
 * redraws both buttons from those fields.
 */
package com.fenroza.app.features.userprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import com.community.app.constants.ChatStatus;
import com.community.app.feature.adapter.ProfileAdapter;
import com.community.app.feature.userprofile.ApproveRequestCallback;
import com.community.app.feature.userprofile.AutoplayPlayerDispatcher;
import com.community.app.feature.userprofile.BackClickListener;
import com.community.app.feature.userprofile.CancelRequestCallback;
import com.community.app.feature.userprofile.DefaultPlayerDispatcher;
import com.community.app.feature.userprofile.FollowCallback;
import com.community.app.feature.userprofile.HeaderMenuClickListener;
import com.community.app.feature.userprofile.MenuDismissListener;
import com.community.app.feature.userprofile.MenuItemSelectListener;
import com.community.app.feature.userprofile.PrimaryActivityCallback;
import com.community.app.feature.userprofile.SectionFactory;
import com.community.app.feature.userprofile.UnfollowCallback;
import com.community.app.feature.userprofile.VerifyEmailCloseListener;
import client.app.core.model.Badge;
import app.meetups.model.InterestItem;
import app.meetups.model.ListResponseWrapper;
import app.meetups.model.ResponseWrapper;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import helpers.BundleUtils;

import com.google.gson.JsonElement;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.account.CardProfileInterest;
import com.fenroza.app.features.account.ProfileCard;
import com.fenroza.app.features.account.ProfileFileSection;
import com.fenroza.app.features.account.TagsAndBadgesCard;
import com.fenroza.app.features.account.VerifyEmailDialogFragment;
import com.fenroza.app.features.chat.ChatActivity;
import com.fenroza.app.features.profileprompts.ProfilePromptsView;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import common.config.FeatureFlags;

import im.ene.toro.PlayerSelector;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also acts as the click listener for the follow and connect buttons, which are routed through
 * onClick by view id.
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Empty means no id was supplied, in which case loadUserDetails looks the user up by userName
     * instead.
     */
    public String userId = "";
    @BindView(R.id.header_back_button)
    public ImageView headerBackButton;
    @BindView(R.id.my_profile_receyler)
    public Container myProfileRecycler;
    public ProfileAdapter adapter;
    /**
     * Kept as a field so onActivityResult can restore it after temporarily switching the list to
     * PlayerSelector.NONE; set to NONE in onCreate when autoplay is off.
     */
    public PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progress_bar)
    public LoadingPage loadingPage;
    /**
     * Acts as a gate for paging: while currentPage is ahead of this value, loadNextPage returns
     * without starting a request.
     */
    public int lastLoadedPage;
    /**
     * Kept in fields after the popup menu is built in loadUserDetails, so they stay reachable once
     * that setup finishes.
     */
    public MenuItem markCelebrityItem;
    public MenuItem unmarkCelebrityItem;

    /**
     * The section views below are created lazily on the first populateProfile call and reused
     * afterwards, so a later reload refreshes their data instead of building new views.
     */
    public ProfileCard profileCard;
    public ProfileFileSection fileSection;
    public TagsAndBadgesCard tagsAndBadgesCard;
    public View extraSectionView;
    public View sectionHeader;
    public LinearLayout sectionContainer;
    public ProfileSkillsView skillsView;
    public CardProfileInterest interestCard;
    public ProfilePromptsView promptsView;
    public ThingsInCommonView thingsInCommonView;
    public static final int DEFAULT_PAGE = 0;
    /**
     * Incremented by loadNextPage before each activity request; page 0 is never requested, because
     * the first call already asks for page 1.
     */
    public int currentPage = DEFAULT_PAGE;
    public User user;

    /**
     * The id travels under "argUserID", the key onCreate reads back.
     */
    public static void startWithUserId(Context context, String userId) {
        BundleUtils.startActivityWithExtra(context, UserProfileActivity.class, "argUserID", userId);
    }

    /**
     * Only used for the lookup when userId is empty.
     */
    public String userName = "";
    @BindView(R.id.follow_cta)
    public LinearLayout followCta;
    @BindView(R.id.connect_cta)
    public LinearLayout connectCta;
    /**
     * Wraps both buttons; updateCtaViews hides it entirely when the viewed user was blocked by the
     * current user.
     */
    @BindView(R.id.connect_button)
    public LinearLayout ctas;
    @BindView(R.id.connect_text)
    public TextView connectText;
    @BindView(R.id.follow_text)
    public TextView followText;
    @BindView(R.id.connect_icon)
    public ImageView connectImage;
    @BindView(R.id.follow_icon)
    public ImageView followImage;

    /**
     * Passing the whole user as JSON lets onCreate render the profile at once, before the network
     * fetch finishes.
     */
    public static void startWithUserObject(Context context, String userJson) {
        BundleUtils.startActivityWithExtra(context, UserProfileActivity.class, "argUserObject", userJson);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FenrozaApp.logAppEvent(getApplicationContext(), "Open User Profile");
        // Window features must be requested before setContentView, otherwise Android throws when
        // the content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_user_profile);
        // Fills the @BindView fields, so it must run after setContentView and before any of those
        // fields are touched.
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            final Bundle args = getIntent().getExtras();

            if (args.containsKey("argUserID")) {
                userId = args.getString("argUserID");
            }

            if (args.containsKey("argUserName")) {
                userName = args.getString("argUserName");
            }

            // Checked last so that a supplied user object wins: its id overwrites any argUserID
            // value read above.
            if (args.containsKey("argUserObject")) {
                user = new Gson().fromJson(args.getString("argUserObject"), User.class);
                userId = user.id;
            }
        }

        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(UserProfileActivity.this, LinearLayoutManager.VERTICAL, false);

        SectionFactory sectionFactory = new SectionFactory(this);
        adapter = new ProfileAdapter(this, false, myProfileRecycler, sectionFactory);
        myProfileRecycler.setAdapter(adapter);
        // With autoplay on, the default selector and the autoplay dispatcher are used; otherwise
        // no player is selected and the field is set to NONE so later resets keep it off.
        if (UserPrefs.isAutoplayEnabled()) {
            myProfileRecycler.setPlayerSelector(PlayerSelector.DEFAULT);
            myProfileRecycler.setPlayerDispatcher(AutoplayPlayerDispatcher.INSTANCE);
        } else {
            myProfileRecycler.setPlayerSelector(PlayerSelector.NONE);
            playerSelector = PlayerSelector.NONE;
        }

        // A 55 dp bottom padding combined with setClipToPadding(false) below lets the last items
        // scroll into the padded area instead of being cut off.
        int bottomPadding = AppUtils.dpToPx(getResources(), 55);
        myProfileRecycler.setPadding(myProfileRecycler.getPaddingLeft(), myProfileRecycler.getPaddingTop(),
                myProfileRecycler.getPaddingRight(), bottomPadding);
        myProfileRecycler.setPlayerSelector(playerSelector);
        if (!UserPrefs.isAutoplayEnabled()) {
            myProfileRecycler.setPlayerDispatcher(DefaultPlayerDispatcher.INSTANCE);
        }
        myProfileRecycler.setClipToPadding(false);
        myProfileRecycler.setLayoutManager(mLayoutManager);
        myProfileRecycler.setAdapter(adapter);
        myProfileRecycler.setCacheManager(adapter);
        myProfileRecycler.setPlayerSelector(playerSelector);
        // The listener's page argument is ignored; paging state lives only in currentPage and
        // lastLoadedPage.
        myProfileRecycler.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadNextPage(UserProfileActivity.this);
            }
        });

        // The loader stays up and the list stays hidden until populateProfile calls hideLoader and
        // shows the list.
        loadingPage.setVisibility(View.VISIBLE);
        myProfileRecycler.setVisibility(View.INVISIBLE);
        // Runs even when a user object came in the intent, so the profile is refreshed from the
        // server.
        loadUserDetails();

        setUpBaseActivity();

        // The email verification dialog is only considered in college or workplace communities for
        // unverified users with the "email_verification_required" flag set.
        if ((FeatureFlags.isCollegeCommunity() || FeatureFlags.isWorkplaceCommunity()) &&
                !UserPrefs.isVerified() && UserPrefs.isFlagSet("email_verification_required")) {
            // The dialog is created only if the account joined more than a day ago: for example, a
            // join date two days back is earlier than now minus one day, so compareTo returns a
            // negative value.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date minusOneDayFromNow = calendar.getTime();
            Date userJoinDate = AppUtils.parseUtcDate(UserPrefs.prefs.getString("date_joined", null));
            if (userJoinDate.compareTo(minusOneDayFromNow) < 0) {
                VerifyEmailDialogFragment dialog =
                        VerifyEmailDialogFragment.newInstance(getSupportFragmentManager(), false, true);
                dialog.closeListener = new VerifyEmailCloseListener(this);
            }
        }

        swipeRefreshLayout.setEnabled(false);

        headerBackButton.setOnClickListener(new BackClickListener(this));

        followCta.setOnClickListener(this);
        connectCta.setOnClickListener(this);

        // updateCtaViews calls ChatStatus.valueOf(user.chatStatus), which would throw on a null
        // status, so it is only run when the status is present.
        if (user != null && user.chatStatus != null) {
            updateCtaViews();
        }

        // The loader's retry action reruns the same fetch that failed.
        loadingPage.setLoadingListener(this::loadUserDetails);

        // Renders the intent's user straight away; loadUserDetails later repopulates the same
        // section views with the fetched user.
        if (user != null) {
            populateProfile();
        }
    }

    /**
     * Static and given the activity explicitly so that callbacks can trigger the next page.
     * Example: with currentPage and lastLoadedPage both 0, currentPage becomes 1 and page 1 is
     * requested; further scroll events return early until lastLoadedPage also reaches 1.
     */
    public static void loadNextPage(UserProfileActivity activity) {
        if (activity.currentPage == activity.lastLoadedPage) {
            activity.currentPage = activity.currentPage + 1;
        } else {
            return;
        }
        Call callSinglePrimaryActList =
                ServiceManager.api.getPrimaryActivity(activity.userId, activity.currentPage);
        callSinglePrimaryActList.enqueue(new PrimaryActivityCallback(activity));
    }

    public final void openChat() {
        Intent intent = new Intent(getBaseContext(), ChatActivity.class);
        intent.putExtra("argUserID", userId);
        // The cast requires User to be Parcelable; ChatActivity receives both the id and the full
        // user.
        intent.putExtra("user_obj", (Parcelable) user);
        startActivity(intent);
    }

    /**
     * Optimistic update: the button shows the request as sent before the call returns. An invalid
     * response or a network failure resets the status to BLANK and restores the previous
     * following state.
     */
    public final void sendConnectRequest() {
        // Captured before the optimistic change so both failure paths can restore it.
        final boolean wasFollowing = user.isFollowing();
        user.chatStatus = ChatStatus.REQUESTED.get();
        // Sending a connect request also marks the user as followed in the UI.
        user.setIsFollowing(true);
        updateCtaViews();
        FenrozaApp.sendAnalyticsEvent("USER_PROFILE", "ADD_FRIEND");
        FenrozaApp.logAppEvent(getApplicationContext(), "Add Friend");
        AppUtils.logAmplitudeEvent("Connection Request Sent");

        ServiceManager.api.sendChatRequest(userId, "").enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object data, Response response) {
                final JsonElement jsonElement = (JsonElement) data;
                // A valid response leaves the optimistic state as it is; only an invalid one rolls
                // it back.
                if (!ServiceManager.isValidResponse(jsonElement, response)) {
                    FenrozaApp.showShortToast(UserProfileActivity.this, "Something went wrong! Please try again.");
                    user.chatStatus = ChatStatus.BLANK.get();
                    user.setIsFollowing(wasFollowing);
                    updateCtaViews();
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                FenrozaApp.showShortToast(UserProfileActivity.this, "Something went wrong! Please try again.");
                user.chatStatus = ChatStatus.BLANK.get();
                user.setIsFollowing(wasFollowing);
                updateCtaViews();
            }
        });
    }

    /**
     * Redraws both buttons from the current `user` fields. If the current user blocked this
     * profile, the whole button row is hidden. Otherwise the connect button is styled from
     * chatStatus, and the follow button from the following state. Guests see neither button.
     */
    public final void updateCtaViews() {
        // The empty-string check stops an unset blockedBy from being passed to isCurrentUserId.
        if (!"".equals(user.blockedBy) && UserPrefs.isCurrentUserId(user.blockedBy)) {
            ctas.setVisibility(View.GONE);
            return;
        } else {
            ctas.setVisibility(View.VISIBLE);
        }

        // When the user cannot receive chat requests, the connect button is hidden and the follow
        // button gets the rounded_bg drawable instead of its tinted one.
        if (user.canReceiveChatRequest()) {
            // Handle connect CTA
            Drawable bgDrawable = connectCta.getBackground();

            if (user == null) {
                int accentColor = ThemeColors.getThemeColor(2);
                connectText.setText(getString(R.string.connect));
                connectText.setTextColor(accentColor);
                connectImage.setVisibility(View.VISIBLE);
                connectImage.setImageResource(R.drawable.add_friend);
                connectImage.setColorFilter(accentColor);
                bgDrawable.setTint(ThemeColors.getThemeColor(1));
                connectCta.setPaddingRelative(AppUtils.dpToPx(getResources(), 21), 0,
                        AppUtils.dpToPx(getResources(), 21), 0);
            } else {
                // Cases depend on the declaration order of ChatStatus, so reordering that enum
                // changes which style each status gets.
                switch (ChatStatus.valueOf(user.chatStatus).ordinal()) {
                    // not connected yet
                    case 0: {
                        int accentColor = ThemeColors.getThemeColor(2);
                        connectText.setText(getString(R.string.connect));
                        connectText.setTextColor(accentColor);
                        connectImage.setVisibility(View.VISIBLE);
                        connectImage.setImageResource(R.drawable.add_friend);
                        connectImage.setColorFilter(accentColor);
                        bgDrawable.setTint(ThemeColors.getThemeColor(1));
                        connectCta.setPaddingRelative(AppUtils.dpToPx(getResources(), 21), 0,
                                AppUtils.dpToPx(getResources(), 21), 0);
                        break;
                    }
                    // connected
                    case 3: {
                        int primaryTextColor = ContextCompat.getColor(this, R.color.textColorPrimary);
                        int accentColor = ThemeColors.getThemeColor(3);
                        connectText.setText("Chat now");
                        connectText.setTextColor(primaryTextColor);
                        connectImage.setVisibility(View.VISIBLE);
                        connectImage.setImageResource(R.drawable.menu_friends_pink);
                        connectImage.setColorFilter(accentColor);
                        bgDrawable.setTint(Color.WHITE);
                        connectCta.setPaddingRelative(AppUtils.dpToPx(getResources(), 21), 0,
                                AppUtils.dpToPx(getResources(), 21), 0);
                        break;
                    }
                    // request sent
                    case 1: {
                        connectText.setText(getString(R.string.cancel_request));
                        connectText.setTextColor(Color.WHITE);
                        connectImage.setVisibility(View.GONE);
                        // In the request-sent state the icon is hidden and the padding narrows to
                        // 8 and 11 dp to fit the cancel label.
                        bgDrawable.setTint(Color.parseColor("#B1B1B1"));
                        connectCta.setPaddingRelative(AppUtils.dpToPx(getResources(), 8), 0,
                                AppUtils.dpToPx(getResources(), 11), 0);
                        break;
                    }
                    // request received
                    case 2: {
                        int accentColor = ThemeColors.getThemeColor(2);
                        connectText.setText("Accept Request");
                        connectText.setTextColor(accentColor);
                        connectImage.setVisibility(View.VISIBLE);
                        connectImage.setImageResource(R.drawable.add_friend);
                        connectImage.setColorFilter(accentColor);
                        bgDrawable.setTint(ThemeColors.getThemeColor(1));
                        connectCta.setPaddingRelative(AppUtils.dpToPx(getResources(), 21), 0,
                                AppUtils.dpToPx(getResources(), 21), 0);
                        break;
                    }
                }

                // The tinted drawable is set back as the background after the case above has
                // styled it.
                connectCta.setBackground(bgDrawable);
            }
        } else {
            connectCta.setVisibility(View.GONE);
            followCta.setBackground(getDrawable(R.drawable.rounded_bg));
        }

        if (UserPrefs.isGuestUser()) {
            followCta.setVisibility(View.GONE);
            connectCta.setVisibility(View.GONE);
        } else {
            followCta.setVisibility(View.VISIBLE);
            connectCta.setVisibility(user.canReceiveChatRequest() ? View.VISIBLE : View.GONE);

            // Followed state uses a white background, primary text colour and the untinted
            // following icon; the unfollowed state uses the theme colours and 27 dp padding on
            // both sides.
            if (user != null && user.isFollowing()) {
                int followingTextColor = ResourcesCompat.getColor(getResources(), R.color.textColorPrimary, null);

                followCta.getBackground().setTint(Color.WHITE);
                followText.setTextColor(followingTextColor);
                followText.setText(getString(R.string.following_caps));
                followImage.setImageResource(R.drawable.following_user);
                followImage.clearColorFilter();
                followCta.setPaddingRelative(AppUtils.dpToPx(getResources(), 19), 0,
                        AppUtils.dpToPx(getResources(), 16), 0);
            } else {
                int followCtaBgColor = ThemeColors.getThemeColor(1);
                int followCtaTextColor = ThemeColors.getThemeColor(2);
                followCta.getBackground().setTint(followCtaBgColor);
                followText.setTextColor(followCtaTextColor);
                followText.setText(getString(R.string.follow));
                followImage.setImageResource(R.drawable.follow_icon);
                followImage.setColorFilter(followCtaTextColor);
                followCta.setPaddingRelative(AppUtils.dpToPx(getResources(), 27), 0,
                        AppUtils.dpToPx(getResources(), 27), 0);
            }
        }
    }

    /**
     * Creates any missing section views, pushes the current user into each one, then appends them
     * to sectionContainer. The profile card comes first, the sections follow in the server-given
     * order, and the activity header goes last. The container is then handed to the adapter and
     * the loader is hidden.
     */
    public final void populateProfile() {
        if (profileCard == null) {
            profileCard = new ProfileCard(this, userId);
        }

        profileCard.setUser(user);

        if (fileSection == null) {
            fileSection = new ProfileFileSection(this, user);
        } else {
            fileSection.setUserObject(user);
        }

        if (skillsView == null) {
            skillsView = new ProfileSkillsView(this);
        }

        if (thingsInCommonView == null) {
            thingsInCommonView = new ThingsInCommonView(this, false);
        }

        thingsInCommonView.setUserObject(user);

        if (interestCard == null) {
            interestCard = new CardProfileInterest(this, false);
        }

        // Null lists become empty lists so the size check and setters below never see null; an
        // empty list hides the interest card.
        List<InterestItem> peopleToMeetList = user.peopleToMeetList == null ?
                Collections.emptyList() : user.peopleToMeetList;

        if (peopleToMeetList.size() == 0) {
            interestCard.setVisibility(View.GONE);
        } else {
            interestCard.setVisibility(View.VISIBLE);
        }

        interestCard.setPeopleToMeetList(peopleToMeetList);
        interestCard.setUser(user);

        if (promptsView == null) {
            promptsView = new ProfilePromptsView(this, user.id, false);
        }
        promptsView.setUsetObject(user);

        if (sectionHeader == null) {
            // Inflating with the list as parent but attachToRoot false gives the header layout
            // params without attaching it; addSectionView attaches it later.
            sectionHeader = LayoutInflater.from(this)
                    .inflate(R.layout.view_section_header, myProfileRecycler, false);
        }

        TextView sectionTitle = sectionHeader.findViewById(R.id.section_title);
        TextView editCta = sectionHeader.findViewById(R.id.edit_my_interests);
        editCta.setVisibility(View.GONE);
        sectionTitle.setText(getString(R.string.activity));

        if (tagsAndBadgesCard == null) {
            tagsAndBadgesCard = new TagsAndBadgesCard(this);
        }

        List<Badge> assignedBadges = user.assignedBadges == null ?
                Collections.emptyList() : user.assignedBadges;
        tagsAndBadgesCard.setUpBadges(assignedBadges);

        if (sectionContainer == null) {
            sectionContainer = new LinearLayout(this);
            sectionContainer.setOrientation(LinearLayout.VERTICAL);
        }

        // Names match case-insensitively and unknown names are skipped. Because addSectionView
        // ignores views that already have a parent, a repeated name adds its view once, and on a
        // later call the order from the first call stays in place.
        List<String> sectionOrder = user.getProfileSectionOrder();
        if (sectionOrder != null) {
            addSectionView(profileCard);
            for (String sectionName : sectionOrder) {
                if (sectionName.equalsIgnoreCase("USER_MEDIA_SECTION")) {
                    addSectionView(fileSection);
                    continue;
                }
                if (sectionName.equalsIgnoreCase("PROMPTS_SECTION")) {
                    addSectionView(promptsView);
                    continue;
                }
                if (sectionName.equalsIgnoreCase("ABOUT_SECTION")) {
                    addSectionView(thingsInCommonView);
                    continue;
                }
                if (sectionName.equalsIgnoreCase("INTERESTS_SECTION")) {
                    addSectionView(interestCard);
                    continue;
                }
                if (sectionName.equalsIgnoreCase("SKILLS_SECTION")) {
                    addSectionView(skillsView);
                    // Skills are only pushed into the view when the skills section is listed in
                    // the order.
                    skillsView.setSkills(user.id, user.getSkills());
                    continue;
                }
                if (sectionName.equalsIgnoreCase("BADGES_TAGS_SECTION")) {
                    addSectionView(tagsAndBadgesCard);
                    continue;
                }
            }
            // Only added when an order list exists; with a null order no sections are appended,
            // but the container is still handed to the adapter below.
            addSectionView(sectionHeader);
        }

        adapter.setSectionContainer(sectionContainer);
        loadingPage.hideLoader();
        myProfileRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 100 that carries data is handled; a missing
        // order extra defaults to -1 and is skipped.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            PlaybackInfo result = data.getParcelableExtra("toro:demo:player:result:playback");
            int order = data.getIntExtra("toro:demo:player:result:order", -1);

            if (order >= 0 && myProfileRecycler != null) {
                // The selector is set to NONE while the playback info for that order is saved,
                // then set back to the activity's current selector.
                myProfileRecycler.setPlayerSelector(PlayerSelector.NONE);
                myProfileRecycler.savePlaybackInfo(order, result);
                myProfileRecycler.setPlayerSelector(playerSelector);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (interestCard != null) {
            // Null until populateProfile has run, hence the check.
            interestCard.savePassion();
        }
    }

    /**
     * Attaching a view that already has a parent would throw in Android, so only parentless views
     * are added; this makes repeated populateProfile calls add nothing twice.
     */
    public final void addSectionView(View v) {
        if (v.getParent() == null) {
            sectionContainer.addView(v);
        }
    }

    public void loadUserDetails() {
        Call call;

        // With neither an id nor an object in the intent, userId stays empty and the lookup goes
        // by userName.
        if (!userId.isEmpty()) {
            call = ServiceManager.api.getUserDetailsSerialised(userId);
        } else {
            call = ServiceManager.api.getUserDetailsSerialisedByName(userName);
        }

        call.enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object data, Response response) {
                // A list response is expected; only its first user is used, and an empty or null
                // list leaves the screen unchanged.
                ResponseWrapper responseWrapper = (ListResponseWrapper) data;
                if (responseWrapper.isSuccess()) {
                    List users = (List) responseWrapper.getData();
                    if (users != null && !users.isEmpty()) {
                        user = (User) users.get(0);
                        userId = user.id;

                        // The options popup is rebuilt on each successful load. Blacklist and
                        // make-admin items are shown only to admins, and when celebrity tagging is
                        // enabled only one of mark or unmark celebrity is shown, chosen by the
                        // user's current tag.
                        ImageView headerOptionsButton = findViewById(R.id.header_icon);
                        Context wrapperContext = new ContextThemeWrapper(UserProfileActivity.this,
                                R.style.MenuStyle);
                        PopupMenu popupMenu = new PopupMenu(wrapperContext, headerOptionsButton);
                        popupMenu.inflate(R.menu.menu_user_details_options);
                        Menu menu = popupMenu.getMenu();
                        MenuItem unfriendMenuItem = menu.findItem(R.id.un_friend);
                        MenuItem blockMenuItem = menu.findItem(R.id.block);
                        MenuItem markAsAdmin = menu.findItem(R.id.make_admin);
                        MenuItem blackListSoulmate = menu.findItem(R.id.black_list);
                        markCelebrityItem = menu.findItem(R.id.mark_celebrity);
                        unmarkCelebrityItem = menu.findItem(R.id.unmark_celebrity);
                        blackListSoulmate.setVisible(UserPrefs.isAdmin());
                        markAsAdmin.setVisible(UserPrefs.isAdmin());

                        if (UserPrefs.isCelebrityTaggingEnabled()) {
                            if (user.getUserTag().equals("CELEBRITY")) {
                                unmarkCelebrityItem.setVisible(UserPrefs.isAdmin());
                            } else {
                                markCelebrityItem.setVisible(UserPrefs.isAdmin());
                            }
                        }

                        popupMenu.setOnMenuItemClickListener(new MenuItemSelectListener(UserProfileActivity.this));
                        popupMenu.setOnDismissListener(
                                new MenuDismissListener(UserProfileActivity.this, headerOptionsButton));
                        headerOptionsButton.setOnClickListener(new HeaderMenuClickListener(UserProfileActivity.this,
                                markAsAdmin, unfriendMenuItem, blockMenuItem, headerOptionsButton, popupMenu));

                        // Order matters: the buttons and sections use the new user, and
                        // loadNextPage needs the updated userId for the activity request.
                        updateCtaViews();
                        populateProfile();
                        loadNextPage(UserProfileActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                // The error state offers a retry, which reruns this method through the listener
                // set in onCreate.
                loadingPage.showError();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.follow_cta) {
            // The follow or unfollow call is chosen from the state before the click, then the flag
            // is flipped and the button redrawn without waiting for the response.
            if (user != null) {
                if (user.isFollowing()) {
                    ServiceManager.api.unfollowUser(user.id).enqueue(new UnfollowCallback(this));
                } else {
                    ServiceManager.api.followUser(user.id).enqueue(new FollowCallback(this));
                }

                user.setIsFollowing(!user.isFollowing());
                updateCtaViews();
            }
        } else if (v.getId() == R.id.connect_cta && user != null && user.chatStatus != null) {
            switch (ChatStatus.valueOf(user.chatStatus).ordinal()) {
                // not connected yet
                case 0: {
                    sendConnectRequest();
                    break;
                }
                // connected
                case 3: {
                    openChat();
                    break;
                }
                // request sent: cancel it
                case 1: {
                    // Cancelling resets the status to BLANK but keeps the user followed, then logs
                    // analytics and sends the cancel call.
                    user.chatStatus = ChatStatus.BLANK.get();
                    user.setIsFollowing(true);
                    updateCtaViews();
                    FenrozaApp.showShortToast(this, "You've cancelled this request");

                    FenrozaApp app = (FenrozaApp) getApplication();
                    Tracker mTracker = app.getTracker();

                    mTracker.send(new HitBuilders.EventBuilder().set("&ec", "USER_PROFILE")
                            .set("&ea", "CANCEL_FRIEND_REQUEST").build());
                    AppUtils.logAmplitudeEvent("Connect Request Cancelled");

                    ServiceManager.api.cancelChatRequest(userId).enqueue(new CancelRequestCallback(this));
                    break;
                }
                // request received: accept it
                case 2: {
                    // Accepting sets APPROVED and opens the chat at once, without waiting for the
                    // approve call to return.
                    user.chatStatus = ChatStatus.APPROVED.get();
                    updateCtaViews();
                    ServiceManager.api.approveChatRequst(userId).enqueue(new ApproveRequestCallback(this));
                    openChat();
                    break;
                }
                // Any other status is treated as not connected and sends a new request.
                default: {
                    sendConnectRequest();
                    break;
                }
            }
        }
    }
}
