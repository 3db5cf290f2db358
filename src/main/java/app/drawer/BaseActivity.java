package app.drawer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.observablescrollview.ObservableScrollViewCallbacks;
import app.observablescrollview.ScrollState;
import com.fenroza.app.custom.observablescrollview.ObservableListView;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.view.ViewCompat;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.meetups.model.MeetupsItem;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import common.config.FeatureFlags;
import app.view.listeners.events.LatLngEvent;
import app.view.listeners.events.LocationAccessDeniedEvent;
import app.view.listeners.events.LocationAccessGrantedEvent;
import app.view.listeners.events.sensor.ShakeEvent;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. Every screen gets the default font (its context is wrapped for
 * Calligraphy), is registered with EventBus while it exists (so its @Subscribe methods receive
 * events), and tracks whether the app is in front. The base also offers the keyboard helpers and
 * the keyboard state KeyboardVisibilityListener keeps, the flags of a screen opened from outside
 * the app (a notification, a link or a share), the shake-to-match hand-off, the location request
 * with its settings dialog (UpdateFailureListener, request 2), the Play in-app update check
 * (AppUpdateResultListener and InstallStateListener, request 777) and the onboarding flow.
 * <p>
 * The screens call the same few base members by different names; each name a screen uses is kept
 * here and leads to the one behaviour. Screens the base starts (the main screen, the onboarding
 * steps, the meetup page) are named by class name.
 */
public class BaseActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {

    /** Told when the soft keyboard opens or closes; see KeyboardVisibilityListener. */
    public interface KeyboardCallback {
        void onVisibilityChanged(boolean visible);
    }

    private static final String MAIN_SCREEN = "com.fenroza.app.features.tabscreen.TabScreenActivity";
    private static final String LOGIN_SCREEN = "com.fenroza.app.features.login.AppLauncherActivity";
    private static final String MEETUP_SCREEN = "com.fenroza.app.features.meetups.MeetupDetailsActivity";
    private static final String INTEREST_PICKER = "com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity";
    private static final String COLLEGE = "com.fenroza.app.features.onboarding.CollectCollegeActivity";
    private static final String COLLEGE_BRANCH = "com.fenroza.app.features.onboarding.CollectCollegeBranchActivity";
    private static final String AREA = "com.fenroza.app.features.onboarding.CollectAreaActivity";
    private static final String HOMETOWN = "com.fenroza.app.features.onboarding.CollectHomeTownActivity";
    private static final String WORKPLACE = "com.fenroza.app.features.onboarding.CollectWorkplaceActivity";
    private static final String APARTMENT = "com.fenroza.app.features.account.GetApartmentDetails";
    private static final String COMMUNITY_BRANCH = "com.fenroza.app.features.account.GetCommunityBranch";

    /**
     * The onboarding steps in order (onboardingSteps adds the community's own). Each step is
     * started with ARG_VIEW_TYPE VIEW_ONBOARDING (or VIEW_ADD) and its EXTRA_PROGRESS (percent);
     * after the last step, or from a screen that is not a step, the main screen opens.
     */
    private static final String[] ONBOARDING_STEPS = {
            "com.fenroza.app.features.onboarding.WelcomeScreenActivity",
            "com.fenroza.app.features.onboarding.CollectNameActivity",
            "com.fenroza.app.features.onboarding.CollectGenderActivity",
            "com.fenroza.app.features.onboarding.CollectDobActivity",
            "com.fenroza.app.features.onboarding.GetOnboardingPictureActivity",
            INTEREST_PICKER,
            "com.fenroza.app.features.onboarding.ContactSyncActivity",
            "com.fenroza.app.features.location.AskLocationAccessActivity",
    };

    /**
     * The steps of the community's groups, after the photo: the groups ProfileInfoCardView describes
     * for the community's type, in the order it opens their screens (college and batch, area,
     * hometown, workplace, tower), each with the steps its screens lead to. A campus adds the
     * college's branch and relation and the school; a workplace the headquarters and the branch;
     * a city or interest community the member's own community.
     */
    private static final String[] CAMPUS_STEPS = {COLLEGE, COLLEGE_BRANCH,
            "com.fenroza.app.features.onboarding.CollectCollegeRelationActivity",
            "com.fenroza.app.features.onboarding.CollectSchoolActivity", AREA, WORKPLACE};
    private static final String[] RESIDENTIAL_STEPS = {COLLEGE, AREA, HOMETOWN, WORKPLACE, APARTMENT};
    private static final String[] WORKPLACE_STEPS = {COLLEGE, AREA, HOMETOWN, WORKPLACE,
            "com.fenroza.app.features.onboarding.CollectHeadQuarter", COMMUNITY_BRANCH};
    private static final String[] CITY_STEPS = {COLLEGE, AREA, HOMETOWN, WORKPLACE,
            "com.fenroza.app.features.onboarding.CollectCommunityInfoActivity"};
    /** Steps whose onboarding mode is their add mode (ARG_VIEW_TYPE VIEW_ADD). */
    private static final List<String> ADD_MODE_STEPS = Arrays.asList(COLLEGE_BRANCH, APARTMENT, COMMUNITY_BRANCH);

    /** True while one of the app's screens is in front (between onResume and onPause). */
    public static boolean isInForeground;
    public static boolean isAppInForeground;

    /** Kept by KeyboardVisibilityListener. */
    public boolean keyboardVisible;
    public int keyboardHeight;
    /** The keyboard state under the names some screens read; copied from keyboardVisible before each draw. */
    public boolean isKeyboardOpen;
    public boolean useCustomToast;
    public boolean centerToasts;
    /** Height of the view HeightMeasureRunnable measured. */
    public int contentHeight;

    /*
     * The scroll-away header of the list screens (BusinessPlaceActivity, PeopleListActivity): the
     * screen sets headerView, scrollableView and headerOffset, registers itself for the list's
     * scroll callbacks and calls initScrollHeader(); the header then follows the list up to its
     * own height, and snaps open or shut when the finger lifts.
     */
    public View headerView;
    public ObservableListView scrollableView;
    public int headerOffset;
    public float headerHeight;
    private int lastScrollY;

    /** Set once the main screen starts the in-app update check (refreshState). */
    public AppUpdateManager appUpdateManager;
    /**
     * Location accuracy: "HIGH_ACCURACY" or "LOW_POWER_ACCURACY". A screen sets accuracyMode and
     * applies it with applyAccuracy; in low-power mode no settings dialog is shown.
     */
    public String accuracyPriority = "HIGH_ACCURACY";
    public String accuracyMode = "HIGH_ACCURACY";

    /** The launch intent had launched_from_notification set. */
    public boolean launchedFromNotification;
    public boolean isLaunchedFromNotification;
    /** Opened from a link (ACTION_VIEW with data). */
    public boolean isDeepLink;
    public boolean isFromExternalLink;
    public boolean openedFromExternalLink;
    /**
     * Opened from outside the app's own screens (a notification, a link or a share), so leaving
     * the screen opens the main screen instead of returning to nothing.
     */
    public boolean isExternalLaunch;
    public boolean openHomeOnExit;
    public boolean openHomeOnBack;
    public boolean openTabScreenOnBack;
    public boolean navigateHomeOnBack;
    public boolean returnToHome;

    /** A shake starts the meetup match only on screens that leave this on. */
    public boolean enableMeetupShake = true;
    /** When set, back goes to onInterceptedBackPress (read by the screens' onBackPressed). */
    public boolean interceptBackPress;
    /** The app id a login screen sends with its sign-up. */
    public String appId;

    private boolean resumed;
    private InstallStateListener installStateListener;

    private final ViewTreeObserver.OnPreDrawListener keyboardStateSync = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            isKeyboardOpen = keyboardVisible;
            useCustomToast = keyboardVisible;
            centerToasts = keyboardVisible;
            return true;
        }
    };

    @Override
    public void attachBaseContext(Context newBase) {
        // SidePaneActivity wraps before calling up; a context is wrapped once.
        super.attachBaseContext(newBase instanceof ViewPumpContextWrapper ? newBase : ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String action = intent.getAction();
        launchedFromNotification = intent.getBooleanExtra("launched_from_notification", false);
        isLaunchedFromNotification = launchedFromNotification;
        isDeepLink = Intent.ACTION_VIEW.equals(action) && intent.getData() != null;
        isFromExternalLink = isDeepLink;
        openedFromExternalLink = isDeepLink;
        isExternalLaunch = launchedFromNotification || isDeepLink
                || Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action);
        openHomeOnExit = isExternalLaunch;
        openHomeOnBack = isExternalLaunch;
        openTabScreenOnBack = isExternalLaunch;
        navigateHomeOnBack = isExternalLaunch;
        returnToHome = isExternalLaunch;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Added after the screen's own layout listeners, and pre-draw runs after layout, so the
        // copies see the state of the same pass.
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(keyboardStateSync);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        isInForeground = true;
        isAppInForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        isInForeground = false;
        isAppInForeground = false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location-settings dialog started by UpdateFailureListener.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                EventBus.getDefault().post(new LocationAccessGrantedEvent());
                readCurrentLocation();
            } else {
                EventBus.getDefault().post(new LocationAccessDeniedEvent());
            }
        }
    }

    // ---- keyboard ----

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the view and opens the keyboard for it. */
    public void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideAllPanels() {
        hideKeyboard();
    }

    public void hideSuggestions() {
        hideKeyboard();
    }

    public void resetCommentInput() {
        hideKeyboard();
    }

    public void prepareSearch() {
        hideKeyboard();
    }

    public void focusView(View view) {
        showKeyboard(view);
    }

    /** Keeps the keyboard closed when the screen opens (true), or opens it with the screen (false). */
    public void setKeyboardHidden(boolean hidden) {
        int adjust = getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        getWindow().setSoftInputMode(adjust | (hidden ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE));
        if (hidden) {
            hideKeyboard();
        }
    }

    // ---- screen setup ----

    /**
     * Run once a screen's views are in place: the standard header's back arrow
     * (header_back_button) closes the screen, unless the screen gave it its own click listener.
     */
    public void setupHeader() {
        View backButton = findViewById(R.id.header_back_button);
        if (backButton != null && !backButton.hasOnClickListeners()) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void setUpHeader() {
        setupHeader();
    }

    public void initHeader() {
        setupHeader();
    }

    public void setUpBaseActivity() {
        setupHeader();
    }

    public void finishSetup() {
        setupHeader();
    }

    public void onSetupComplete() {
        setupHeader();
    }

    public void onViewsCreated() {
        setupHeader();
    }

    public void initViews() {
        setupHeader();
    }

    public void initActivity() {
        setupHeader();
    }

    public void initAmplitude() {
        setupHeader();
    }

    public void initAmplitudeAndUi() {
        setupHeader();
    }

    public void setupSwipeBack() {
        setupHeader();
    }

    public void setupSuggestions() {
        setupHeader();
    }

    public void checkSecondary() {
        setupHeader();
    }

    /** Colours the status bar with the community's primary colour (again after full screen). */
    public void applyAppTheme() {
        getWindow().setStatusBarColor(ThemeColors.getPrimaryColor());
    }

    public void applyThemeColors() {
        applyAppTheme();
    }

    /** Tints the view's background with the community's primary colour. */
    public void tintViewBackground(View view) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ThemeColors.getPrimaryColor()));
    }

    /** Back when interceptBackPress is set: the last fragment step is undone, else the screen closes. */
    public void onInterceptedBackPress() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Asks a logged-out user to log in; "Log in" opens the login screen. When finishOnCancel is
     * set, declining closes this screen, which has nothing to show without a login.
     */
    public void showLoginPrompt(final boolean finishOnCancel) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.login_prompt_message)
                .setPositiveButton(R.string.login_prompt_action, (dialog, which) -> {
                    Intent intent = new Intent().setClassName(this, LOGIN_SCREEN)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (finishOnCancel) {
                        finish();
                    }
                })
                .show();
    }

    // ---- Play in-app update ----

    /**
     * Checks Play for an update of the app: AppUpdateResultListener starts the update flow (an
     * immediate one when asked and allowed, request 777), and InstallStateListener installs a
     * downloaded flexible update.
     */
    public void refreshState(boolean immediate) {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            installStateListener = new InstallStateListener(this);
            appUpdateManager.registerListener(installStateListener);
        }
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateResultListener(this, immediate));
    }

    // ---- location ----

    /**
     * Checks that location is on for accuracyPriority; when it is off and resolve is set, Play
     * services' dialog asks the user to turn it on (UpdateFailureListener, result in
     * onActivityResult). With the location permission held, the current position is read, stored
     * (UserPrefs "latitude"/"longitude") and posted as a LatLngEvent.
     */
    public void requestLocation(boolean resolve) {
        int priority = "LOW_POWER_ACCURACY".equals(accuracyPriority) ? Priority.PRIORITY_LOW_POWER : Priority.PRIORITY_HIGH_ACCURACY;
        LocationRequest request = new LocationRequest.Builder(priority, 10000).build();
        Task<LocationSettingsResponse> check = LocationServices.getSettingsClient(this)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(request).build());
        if (resolve) {
            check.addOnFailureListener(this, new UpdateFailureListener(this));
        }
        readCurrentLocation();
    }

    public void requestLocationSettings(boolean resolve) {
        requestLocation(resolve);
    }

    /** Makes accuracyMode the accuracy used, then requests the location with it. */
    public void applyAccuracy(boolean resolve) {
        accuracyPriority = accuracyMode;
        requestLocation(resolve);
    }

    private void readCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String[] providers = "LOW_POWER_ACCURACY".equals(accuracyPriority)
                ? new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}
                : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            if (locationManager.isProviderEnabled(provider)) {
                LocationManagerCompat.getCurrentLocation(locationManager, provider, null,
                        ContextCompat.getMainExecutor(this), this::onLocationRead);
                return;
            }
        }
    }

    private void onLocationRead(Location location) {
        if (location == null) {
            return;
        }
        UserPrefs.editor.putFloat("latitude", (float) location.getLatitude());
        UserPrefs.editor.putFloat("longitude", (float) location.getLongitude());
        UserPrefs.editor.commit();
        EventBus.getDefault().post(new LatLngEvent(new LatLng(location.getLatitude(), location.getLongitude())));
    }

    // ---- shake to match a meetup ----

    /**
     * A shake while this screen is in front opens the main screen in match mode: its loader looks
     * for a meetup to join now (KEY_HANDLE_MATCH_MEETUP, KEY_STARTED_FROM_SHAKE).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shakeEvent(ShakeEvent event) {
        if (!resumed || !enableMeetupShake) {
            return;
        }
        Intent intent = new Intent().setClassName(this, MAIN_SCREEN)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("KEY_STARTED_FROM_SHAKE", true)
                .putExtra("KEY_HANDLE_MATCH_MEETUP", true);
        startActivity(intent);
    }

    /**
     * The answer to a meetup match (UserDataCallback). A matched meetup becomes the one the user
     * is going to and its page opens (brought back to the front and reloaded when forceRefresh is
     * set); without one, the server's message (or a generic one) is shown. The match's source is
     * logged.
     */
    public static void handleUserDataResponse(BaseActivity host, MeetupsItem meetup, String message, boolean forceRefresh, String source) {
        if (source != null) {
            FenrozaApp.sendAnalyticsEvent("MEETUP_MATCH", source);
        }
        if (meetup == null) {
            FenrozaApp.showShortToast(host, message != null ? message : host.getString(R.string.meetup_match_failed));
            return;
        }
        UserPrefs.saveUserKey(meetup.getId());
        Intent intent = new Intent().setClassName(host, MEETUP_SCREEN).putExtra("meetupId", meetup.getId());
        if (forceRefresh) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        host.startActivity(intent);
    }

    // ---- onboarding ----

    /**
     * Shown only when the GDPR notice applies: logs the onboarding screen and lets the help panel
     * (helpLayoutId) explain why the step asks for the data.
     */
    public void setupOnboardingHelp(String screen, int helpLayoutId) {
        FenrozaApp.logScreenView(this, screen);
        findViewById(helpLayoutId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(BaseActivity.this)
                        .setTitle(R.string.onboarding_help_title)
                        .setMessage(R.string.onboarding_help_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    public void setupScreenHelp(String screen, int helpLayoutId) {
        setupOnboardingHelp(screen, helpLayoutId);
    }

    public void showOnboardingHelp(String screen, int helpLayoutId) {
        setupOnboardingHelp(screen, helpLayoutId);
    }

    public void trackScreen(String screen, int helpLayoutId) {
        setupOnboardingHelp(screen, helpLayoutId);
    }

    public void logScreenView(String screen, int helpLayoutId) {
        setupOnboardingHelp(screen, helpLayoutId);
    }

    public void logScreen(String screen, int helpLayoutId) {
        setupOnboardingHelp(screen, helpLayoutId);
    }

    /**
     * Opens the onboarding step after this screen, or the main screen after the last step or from
     * a screen that is not a step. This screen stays below, so back returns to it.
     */
    private void openNextOnboardingStep() {
        List<String> steps = onboardingSteps();
        int index = steps.indexOf(getClass().getName());
        if (index < 0 || index == steps.size() - 1) {
            openHomeScreen();
            return;
        }
        int next = index + 1;
        Intent intent = new Intent().setClassName(this, steps.get(next))
                .putExtra("ARG_VIEW_TYPE", ADD_MODE_STEPS.contains(steps.get(next)) ? "VIEW_ADD" : "VIEW_ONBOARDING")
                .putExtra("EXTRA_PROGRESS", (next + 1) * 100 / steps.size())
                .putExtra("EXTRA_SKIP_ENABLED", true);
        if (INTEREST_PICKER.equals(steps.get(next))) {
            // The interest picker's screen type extra: 894 is its onboarding mode.
            intent.putExtra("926", 894);
        }
        startActivity(intent);
    }

    /**
     * The onboarding steps of the signed-in community: the steps of its groups go in after the
     * photo. An interest community takes name, gender, photo, interests and city on the single
     * page, and ends with the onboarding polls, which build the member's network and open the
     * main screen.
     */
    private static List<String> onboardingSteps() {
        List<String> steps = new ArrayList<>(Arrays.asList(ONBOARDING_STEPS));
        steps.addAll(5, Arrays.asList(FeatureFlags.isResidentialCommunity() ? RESIDENTIAL_STEPS
                : FeatureFlags.isCampusCommunity() ? CAMPUS_STEPS : FeatureFlags.isWorkplaceCommunity() ? WORKPLACE_STEPS
                : FeatureFlags.isCityCommunity() || FeatureFlags.isInterestCommunity() ? CITY_STEPS : new String[0]));
        if (FeatureFlags.isInterestCommunity() && !FeatureFlags.isResidentialCommunity()) {
            steps.removeAll(Arrays.asList(ONBOARDING_STEPS[1], ONBOARDING_STEPS[2], ONBOARDING_STEPS[4], INTEREST_PICKER));
            steps.add(1, "com.fenroza.app.features.onboarding.SinglePageOnBoardingActivity");
            steps.set(steps.size() - 1, "com.fenroza.app.features.onboarding.OnBoardingQuestionsActivity");
        }
        return steps;
    }

    /** Ends onboarding: the main screen opens as the only screen. */
    public void openHomeScreen() {
        Intent intent = new Intent().setClassName(this, MAIN_SCREEN)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("app_start_flag", true);
        startActivity(intent);
        finish();
    }

    // The step is done (or skipped): on to the next one.

    public void proceed() {
        openNextOnboardingStep();
    }

    public void proceedToNext() {
        openNextOnboardingStep();
    }

    public void moveToNextStep() {
        openNextOnboardingStep();
    }

    public void openNextScreen() {
        openNextOnboardingStep();
    }

    public void skipOnboarding() {
        openNextOnboardingStep();
    }

    public void navigateNext() {
        openNextOnboardingStep();
    }

    public void closeScreen() {
        openNextOnboardingStep();
    }

    public void onFinish() {
        openNextOnboardingStep();
    }

    public void onSkip() {
        openNextOnboardingStep();
    }

    // The step's Next: a screen saves its input here and then moves on; a step with nothing to
    // save moves on at once.

    public void submit() {
        openNextOnboardingStep();
    }

    public void onNextClicked() {
        openNextOnboardingStep();
    }

    public void saveCollege() {
        openNextOnboardingStep();
    }

    public void saveInterests() {
        openNextOnboardingStep();
    }

    public void saveWorkplace() {
        openNextOnboardingStep();
    }

    public void saveArea() {
        openNextOnboardingStep();
    }

    public void submitSchool() {
        openNextOnboardingStep();
    }

    public void saveSelection() {
        openNextOnboardingStep();
    }

    public void saveAndContinue() {
        openNextOnboardingStep();
    }

    // The step's input is complete without a tap on Next (or Done was pressed): the screen's Next
    // runs.

    public void performNext() {
        submit();
    }

    public void onImeDone() {
        onNextClicked();
    }

    public void onValidInput() {
        saveArea();
    }

    public void onStepFilled() {
        saveWorkplace();
    }

    public void proceedToNextScreen() {
        submitSchool();
    }

    public void initScrollHeader() {
        headerView.post(() -> headerHeight = headerView.getHeight());
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (headerView == null || headerHeight == 0) {
            lastScrollY = scrollY;
            return;
        }
        float translation = Math.max(-headerHeight, Math.min(headerOffset, headerView.getTranslationY() - (scrollY - lastScrollY)));
        lastScrollY = scrollY;
        headerView.setTranslationY(translation);
        if (dragging) {
            onHeaderDrag(translation);
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (headerView == null || scrollState == null) {
            return;
        }
        boolean hide = scrollState == ScrollState.UP;
        headerView.animate().translationY(hide ? -headerHeight : headerOffset).setDuration(200L);
        onHeaderToggle(hide);
    }

    /** The header has been dragged to deltaY (0 open, -headerHeight shut). */
    public void onHeaderDrag(float deltaY) {
    }

    /** The header snaps shut (hide) or open. */
    public void onHeaderToggle(boolean hide) {
    }
}
