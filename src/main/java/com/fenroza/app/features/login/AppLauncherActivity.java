/*
 * Runs the app's launch screen, which decides between two paths. If the user is signed in, it
 * sends them straight to the main screen and refreshes app and session data in the background.
 * Otherwise it signs the user out, clears saved user data and shows a four-page auto-scrolling
 * splash carousel with a bottom sheet and a language picker. Remote theme settings arrive through
 * a callback that fills in the splash texts, images and colours. Several network calls (app init,
 * login options, languages, community messaging) are queued, and their callbacks update fields and
 * views on this activity.
 */
package com.fenroza.app.features.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.drawer.LiveMeetupCallback;
import app.locale.LanguageUtils;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import app.ui.widgets.ViewPagerScroller;
import common.config.FeatureFlags;
import app.view.listeners.AnimationEndListener;
import app.view.listeners.AutoScrollRunnable;
import app.view.listeners.InitAppCallback;
import app.view.listeners.LanguageSelectListener;
import app.view.listeners.LanguageSetCallback;
import app.view.listeners.PoweredByClickListener;
import app.view.listeners.PrivacyClickListener;
import app.view.listeners.ReferrerListener;
import app.view.listeners.TermsClickListener;
import app.view.listeners.ThemeContainerClickListener;

import com.android.installreferrer.api.InstallReferrerClient;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.instameetuptrigger.ShakeDetectionService;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.popup.SelectLanguageDialog;
import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class AppLauncherActivity extends BaseActivity {

    /**
     * Read before the signed-in redirect in onCreate; when true, the redirect to the main screen
     * and the finish() are skipped.
     */
    public boolean finishedLaunch = false;
    @BindView(R.id.language_ll)
    public LinearLayout languageLl;
    @BindView(R.id.dropdown_language_name)
    public TextView defLang;


    /**
     * Stays null until setupSplashScreens builds exactly four SplashScreenPage views;
     * applySplashConfig returns early while it is null or empty.
     */
    public View splashPages[];
    /**
     * Carries the delayed carousel auto-scroll posts; onDestroy clears everything queued on it.
     */
    public Handler handler;
    @BindView(R.id.theme_container)
    public RelativeLayout themeRelativeLayout;
    @BindView(R.id.theme_linear_layout)
    public ThemeLinearLayout themeLinearLayout;
    @BindView(R.id.theme_text_view)
    public ThemeTextView themeTextView;
    @BindView(R.id.bottom_sheet)
    public ThemeLinearLayout bottomSheet;
    @BindView(R.id.terms_textview_container)
    public LinearLayout termsTextContainer;
    @BindView(R.id.btn_next)
    public ThemeImageView imgNextIcon;
    /**
     * Created in onCreate after view binding, so onBackPressed must not run before onCreate has
     * finished.
     */
    public BottomSheetBehavior<ThemeLinearLayout> bottomSheetBehavior;
    /**
     * Guards setupSplashScreens so the carousel, listeners and first auto-scroll are set up once,
     * even though both onCreate and applySplashConfig call it.
     */
    public boolean splashInitialized = false;

    @BindView(R.id.tv_terms)
    public TextView tvTerms;
    @BindView(R.id.tv_privacy)
    public TextView tvPrivacy;
    @BindView(R.id.tv_brand_name)
    public ThemeTextView brandNameContainer;
    @BindView(R.id.powered_by_fenroza_iv)
    public ThemeImageView poweredByImageView;
    @BindView(R.id.powered_by_fenroza_tv)
    public ThemeTextView poweredByTextView;
    @BindView(R.id.powered_by_container)
    public LinearLayout poweredByContainer;
    /**
     * Defaults used until login options load; a successful response replaces them and a failed
     * request turns both on.
     */
    public boolean phoneLoginEnabled = true;
    public boolean emailLoginEnabled = false;
    public int loginOptionCount = 0;
    /**
     * Set to "SPLASH_SCREEN" only on the signed-out path when the theme container is visible;
     * otherwise it stays null when onStop passes it on.
     */
    public String screenName;

    /**
     * An expanded bottom sheet absorbs the first back press and fades out instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            closeBottomSheet();
        else
            super.onBackPressed();
    }

    /**
     * Index of the page whose dot is drawn as selected; the pager listener uses it to reset the
     * old dot before marking the new one.
     */
    public int currentPage = 0;

    /**
     * Cycles 0 to 4 through splashBackgrounds, one step on each repeat of the background zoom.
     */
    public int backgroundIndex = 0;
    /**
     * The order here is the order the backgrounds appear in; the modulo 5 in the zoom listener
     * relies on this array holding five entries.
     */
    public int[] splashBackgrounds = {R.drawable.splash_bg_1, R.drawable.splash_bg_2, R.drawable.splash_bg_4, R.drawable.splash_bg_3, R.drawable.splash_bg_5};

    public InstallReferrerClient installReferrerClient;
    public int versionCode = 405;
    /**
     * Filled from the "phone_auth" field of the login config response; stays empty if that request
     * fails or is not OK.
     */
    public String phoneAuthKey = "";
    /**
     * Null until the language request succeeds, so opening the picker before that passes null to
     * the dialog.
     */
    public JsonArray languages;

    /**
     * The steps run in a fixed order: bind views, register the theme callback, read notification
     * extras, then branch on sign-in state before the referrer, crash reporting, bottom sheet and
     * click wiring.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_launcher);

        // Binding must happen before any @BindView field is used, including in the theme callback
        // and setupSplashScreens.
        ButterKnife.bind(this,getWindow().getDecorView());

        handler = new Handler();

        // Once remote theme values are ready, the splash texts, images and colours are filled in.
        ThemeColors.registerCallback(new ThemeColors.Listener() {
            @Override
            public void onReady() {
                applySplashConfig(AppLauncherActivity.this);
            }

            @Override
            public void onError() {
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The flag is set whenever the extra exists, even when its value is false; only a true
            // value also sends the click event and clears the pending-notification preference.
            if (extras.get("launched_from_notification") != null) {
                if (extras.getBoolean("launched_from_notification")) {
                    FenrozaApp.sendAnalyticsEvent("PUSH_NOTIF", "SIGNUP_PUSH_NOTIF_CLICK");
                    UserPrefs.editor.putBoolean("KEY_HAS_ACTIVE_PUSH_NOTIF", false);
                    UserPrefs.editor.commit();
                }
                launchedFromNotification = true;
            }
        }

        FacebookSdk.sdkInitialize(getApplicationContext());
        // Shake to meet listens from the app's start, at the in-app sensitivity.
        startService(new Intent(this, ShakeDetectionService.class).putExtra("KEY_IS_STARTED_FROM_APPLAUCH", true));

        // For a signed-in user the activity finishes right away, but the background requests below
        // are still queued.
        if (UserPrefs.isLoggedIn()) {
            AppUtils.sendUserIdentify();

            if(!finishedLaunch) {
                FeatureFlags.openMainScreen(this);
                finish();

                overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }

            ThemeColors.setCallback(null);
            ServiceManager.api.initApp(versionCode).enqueue(new InitAppCallback(this));

            // config login options
            loadLoginOptions();

            // config languages
            loadLanguages();

            // communication messaging
            loadCommunityMessaging();

            // Feed filter, event switch and sort order go back to these defaults on every
            // signed-in launch.
            UserPrefs.editor.putString("KEY_USER_FILTER", "ALL");
            UserPrefs.editor.putString("KEY_FEED_EVENT_SWITCH","COLLEGE_STUDENT");
            UserPrefs.editor.putString("KEY_FEED_SORT_ORDER","recent");
            UserPrefs.editor.commit();

            ServiceManager.api.getUsersCurrentLiveMeetup().enqueue(new LiveMeetupCallback(this));
        } else {
            // Signed-out path: the carousel is built first, then any leftover Firebase and
            // Facebook sessions are ended.
            setupSplashScreens();

            FirebaseAuth.getInstance().signOut();
            LoginManager.getInstance().logOut();


            ServiceManager.api.initApp(versionCode).enqueue(new InitAppCallback(this));

            // config login options
            loadLoginOptions();

            // config languages
            loadLanguages();

            // Wipes every saved user preference. The login-option and language requests queued
            // above complete later, so their callbacks run after this clear.
            SharedPreferences.Editor editor = UserPrefs.prefs.edit();
            editor.clear();
            editor.commit();


            if (themeRelativeLayout.getVisibility() == View.VISIBLE)
            {
                screenName = "SPLASH_SCREEN";
            }

        }
        // The install referrer is queried on each launch until the stored flag marks it as read.
        if (!(boolean)AppConfig.getStoredValue("KEY_REFERRAL_READ", "BOOLEAN")){
            installReferrerClient = InstallReferrerClient.newBuilder(AppLauncherActivity.this).build();
            installReferrerClient.startConnection(new ReferrerListener(AppLauncherActivity.this));
        }

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Tracker t = ((FenrozaApp) this.getApplication()).getTracker();

        // The reporter wraps the existing default handler, so an uncaught crash is sent to the
        // analytics tracker and then passed on to the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(t,
                Thread.getDefaultUncaughtExceptionHandler(), getApplicationContext()));

        if (!FeatureFlags.isHighAccuracyEnabled()) {
            accuracyMode = "LOW_POWER_ACCURACY";
            applyAccuracy(true);
        }

        // The sheet starts hidden; the callback keeps the label, next icon and terms text alpha in
        // step with the drag.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            // Starting at 1 means the first slide event toward a smaller offset counts as closing.
            float lastOffset = 1f;
            int lastState;

            @Override
            public void onStateChanged(@NonNull View bottomSheetView, int i) {
                // A fully hidden sheet restores the label to full opacity, whatever alpha the
                // slide left it at.
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    themeTextView.setAlpha(1f);
                }
                // On leaving the expanded state, the label text is reset and the next icon is
                // hidden and made transparent.
                if (lastState == BottomSheetBehavior.STATE_EXPANDED) {
                    themeTextView.setText(R.string.splash_get_glynking);
                    imgNextIcon.setVisibility(View.GONE);
                    imgNextIcon.setAlpha(0f);
                }

                lastState = i;
            }

            @Override
            public void onSlide(@NonNull View bottomSheetView, float offset) {
                offset = Math.abs(offset);
                if (Float.isNaN(offset)) return;

                if (lastOffset > offset) {
                    themeTextView.setAlpha(1f - offset);
                    imgNextIcon.setAlpha(1f - offset);
                    termsTextContainer.setAlpha(1f - offset);
                } else {
                    themeTextView.setAlpha(offset);
                }
                lastOffset = offset;
            }
        });

        updateBrandName();
        tvTerms.setOnClickListener(new TermsClickListener(AppLauncherActivity.this));
        tvPrivacy.setOnClickListener(new PrivacyClickListener(AppLauncherActivity.this));
        poweredByContainer.setOnClickListener(new PoweredByClickListener(AppLauncherActivity.this));
        // The dialog shows whatever list loadLanguages has stored, and picks are handled by
        // LanguageSelectListener.
        languageLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SelectLanguageDialog.show(
                        AppLauncherActivity.this,
                        languages,
                        true,
                        new LanguageSelectListener(AppLauncherActivity.this));

            }
        });
        // Setting Initial Value For Language
        Locale locale = new Locale(LanguageUtils.getLanguageCode());
        defLang.setText(locale.getDisplayLanguage(locale));

        // Messaging config is also loaded here whenever an API key exists, including on the
        // signed-in path, which has already requested it once.
        if (!TextUtils.isEmpty(AppConfig.getApiKey())) {
            loadCommunityMessaging();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, passing "LOGIN" and the current screenName.
        AppUtils.registerNewUser(this, "LOGIN", screenName);
    }

    @Override
    public void onDestroy() {
        // Removing all queued posts stops the auto-scroll runnable from firing after the activity
        // is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Returns the text after the first '=' and before any second '=' on the first line that
     * contains name anywhere. For example, for name "key" the line "key=a=b" gives "a". A matching
     * line with no '=', or no matching line, gives "".
     */
    public static String findConfigValue(AppLauncherActivity activity, String name,
                                          String[] configFileLines) {
        for (String line : configFileLines) {
            if (line.contains(name)) {
                String[] parts = line.split("=");
                return parts.length > 1 ? parts[1] : "";
            }
        }
        return "";
    }

    /**
     * Static so the theme callback can call it with the activity. For signed-out users it builds
     * the carousel first, which does nothing if already built. It returns early when there are no
     * pages, then expects pages 0 to 3 to exist.
     */
    public static void applySplashConfig(AppLauncherActivity activity) {
        if (!UserPrefs.isLoggedIn()) {
            activity.setupSplashScreens();
        }

        if (activity.splashPages == null || activity.splashPages.length == 0) {
            return;
        }

        String appName = ThemeColors.getConfigString("KEY_SPLASH_APP_NAME", "Sparrow");
        String appDesc1 = ThemeColors.getConfigString("KEY_SPLASH_TEXT_1", "");
        String appDesc2 = ThemeColors.getConfigString("KEY_SPLASH_TEXT_2", "");
        String appDesc3 = ThemeColors.getConfigString("KEY_SPLASH_TEXT_3", "");
        String appDesc4 = ThemeColors.getConfigString("KEY_SPLASH_TEXT_4", "");

        String appLogoUrl = ThemeColors.getConfigString("KEY_SPLASH_IMAGE_1", "");
        String appImageUrl2 = ThemeColors.getConfigString("KEY_SPLASH_IMAGE_2", "");
        String appImageUrl3 = ThemeColors.getConfigString("KEY_SPLASH_IMAGE_3", "");
        String appImageUrl4 = ThemeColors.getConfigString("KEY_SPLASH_IMAGE_4", "");

        // Hide the app name when it is blank and move the tagline up in its place
        if (TextUtils.isEmpty(appName.trim())) {
            // The tagline moves up 16dp to take the space of the hidden name; the else branch
            // resets it to 0.
            activity.splashPages[0].findViewById(R.id.textView13).setVisibility(View.GONE);
            activity.splashPages[0].findViewById(R.id.splash_tagline).setTranslationY(-AppUtils.dpToPxContext(activity,16));
        } else {
            ((TextView) activity.splashPages[0].findViewById(R.id.textView13)).setText(appName);
            activity.splashPages[0].findViewById(R.id.textView13).setVisibility(View.VISIBLE);
            activity.splashPages[0].findViewById(R.id.splash_tagline).setTranslationY(0);
        }

        ((SplashScreenPage) activity.splashPages[0]).setText(appDesc1);

        ((SplashScreenPage) activity.splashPages[1]).setText(appDesc2);

        ((SplashScreenPage) activity.splashPages[2]).setText(appDesc3);

        ((SplashScreenPage) activity.splashPages[3]).setText(appDesc4);

        // Only the first page's logo skips an empty URL; the image URLs for pages 1 to 3 go to
        // setImage even when they are empty.
        if (!TextUtils.isEmpty(appLogoUrl)) {
            ImageView imageView = activity.splashPages[0].findViewById(R.id.splash_app_icon);
            AppUtils.loadImageDefault(imageView, appLogoUrl);
        }

        ((SplashScreenPage) activity.splashPages[1]).setImage( appImageUrl2);
        ((SplashScreenPage) activity.splashPages[2]).setImage( appImageUrl3);
        ((SplashScreenPage) activity.splashPages[3]).setImage( appImageUrl4);

        // Colours become available only now, so every themed widget re-applies its theme.
        activity.updateBrandName();
        activity.themeLinearLayout.applyTheme();
        activity.themeTextView.applyTheme();
        activity.imgNextIcon.applyTheme();
        activity.bottomSheet.applyTheme();
        activity.poweredByTextView.applyTheme();
        activity.poweredByImageView.applyTheme();
        // Only ThemeTextView children of the terms container are re-themed; other child views keep
        // their look.
        for (int i = 0; i < activity.termsTextContainer.getChildCount(); i++) {
            View view = activity.termsTextContainer.getChildAt(i);
            if (view instanceof ThemeTextView) {
                ((ThemeTextView) view).applyTheme();
            }
        }
    }

    /**
     * Every entry in login_options is counted, recognised or not. For example,
     * ["phone_number","google"] gives phone on, email off and a count of 2. Values are compared
     * case-insensitively.
     */
    public final void loadLoginOptions(){
        ServiceManager.api.getConfig(AppConfig.getApiKey()).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object result, Response loginResponse) {
                JsonElement response = (JsonElement) result;
                JsonObject obj = response.getAsJsonObject();
                if(ServiceManager.isResponseOk(response, loginResponse)){
                    loginOptionCount = 0;
                    JsonArray loginOptions = obj.getAsJsonArray("login_options");
                    boolean phone=false,email=false;
                    JsonElement jsonElement;
                    for(int i=0;i<loginOptions.size();i++){
                        jsonElement = loginOptions.get(i);
                        if(jsonElement.getAsString().equalsIgnoreCase("phone_number")){
                            phone=true;
                        }
                        else if(jsonElement.getAsString().equalsIgnoreCase("email")){
                            email = true;
                        }
                        loginOptionCount++;
                    }
                    phoneLoginEnabled = phone;
                    emailLoginEnabled=email;
                    phoneAuthKey = obj.get("phone_auth").getAsString();
                }

                // The login config and the steps after it run even when the response check fails.
                AppUtils.applyLoginConfig(obj);

                if (AppUtils.getPreference("show_powered_by_fenroza", Boolean.FALSE)) {
                    poweredByContainer.setVisibility(View.VISIBLE);
                } else {
                    poweredByContainer.setVisibility(View.GONE);
                }

                // A signed-out user in invite-only mode who has not yet passed the invite check is
                // sent to the invite code screen, and this activity closes.
                if (!UserPrefs.isLoggedIn()
                        && AppUtils.prefs.getBoolean("enable_invite_only_access", false)
                        && !AppConfig.prefs.getBoolean("KEY_INVITE_ONLY_CHECK_PASS", false)) {
                    startActivity(new Intent(AppLauncherActivity.this, InviteCodeActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                phoneLoginEnabled = true;
                emailLoginEnabled=true;
                if(!ServiceManager.isNetworkAvailable(AppLauncherActivity.this))
                    startActivity(new Intent(AppLauncherActivity.this, NoConnectionActivity.class));
            }
        });
    }
    /**
     * Nothing is requested for signed-in users or when offline, so languages stays null in those
     * cases.
     */
    public final void loadLanguages() {

        if (UserPrefs.isLoggedIn())
            return;
        if (!ServiceManager.isNetworkAvailable(this))
            return;
        ServiceManager.api.getLanguage(AppConfig.getApiKey()).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object result, Response loginResponse) {
                JsonElement response = (JsonElement) result;
                JsonObject obj = response.getAsJsonObject();
                if(ServiceManager.isResponseOk(response, loginResponse)){
                    languages = obj.getAsJsonArray("languages");
                    if (languages != null) {
                        // With exactly one language the picker is hidden and that language is
                        // applied directly; an empty list changes nothing.
                        if (languages.size() == 1) {
                            JsonObject language= languages.get(0).getAsJsonObject();
                            languageLl.setVisibility(View.GONE);
                            ThemeColors.setLanguageConfigured(false);
                            String langCode = language.get("language_code").getAsString();
                            LanguageUtils.setLanguage(AppLauncherActivity.this,
                                    langCode,
                                    new LanguageSetCallback(AppLauncherActivity.this));
                        } else if (languages.size() > 1) {
                            languageLl.setVisibility(View.VISIBLE);
                            // The picker opens by itself unless the app has just restarted after a
                            // language change. The flag is then cleared, so the next launch opens
                            // it again.
                            if (!AppConfig.prefs.getBoolean("KEY_APP_RESTART_AFTER_LANG_CHANGE", false))
                                languageLl.performClick();
                            AppConfig.editor.putBoolean("KEY_APP_RESTART_AFTER_LANG_CHANGE", false).commit();
                        }
                    }
                }
            }

        });
    }

    /**
     * Builds the four-page pager, the page dots, the zooming background switcher and the
     * auto-scroll, then starts the first scroll after 5 seconds.
     */
    public final void setupSplashScreens() {

        if (splashInitialized) {
            return;
        }
        splashInitialized = true;

        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        themeLinearLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.dots_container).setVisibility(View.VISIBLE);
        // Exactly four dots, one for each page, indexed by pager position.
        final ImageView dots[] = {
                (ImageView) findViewById(R.id.screen_dot_0),
                (ImageView) findViewById(R.id.screen_dot_1),
                (ImageView) findViewById(R.id.screen_dot_2),
                (ImageView) findViewById(R.id.screen_dot_3)};

        final ImageSwitcher imageSwitcher = (ImageSwitcher) findViewById(R.id.splash_image_switcher);
        Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation slide_down = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        imageSwitcher.setInAnimation(animFadeIn);
        imageSwitcher.setOutAnimation(slide_down);

        // Zooms the background from 1x to 1.15x about its centre over 9 seconds, then back,
        // forever. Each repeat moves to the next background.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(9000);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageSwitcher.setImageResource(splashBackgrounds[backgroundIndex]);
            }

            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {

                // Wraps after the last image, e.g. index 4 becomes 0.
                ++backgroundIndex;
                backgroundIndex = backgroundIndex % 5;
                imageSwitcher.setImageResource(splashBackgrounds[backgroundIndex]);
            }
        });

        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView myView = new ImageView(getApplicationContext());
                myView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                myView.setLayoutParams(new ImageSwitcher.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return myView;
            }
        });
        // Attaching the animation fires the start callback, which shows the background at the
        // current index.
        imageSwitcher.setAnimation(scaleAnimation);

        splashPages = new View[4];
        for (int i = 0; i < 4; i++) {
            splashPages[i] = new SplashScreenPage(this, i);
        }

        // One runnable instance is shared, so removeCallbacks in the page listener can cancel an
        // earlier post.
        final Runnable autoScroll = new AutoScrollRunnable(this, viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            // Any page change, by swipe or auto-scroll, moves the selected dot and restarts the
            // 3-second timer, so a manual swipe delays the next automatic move.
            @Override
            public void onPageSelected(int position) {
                int pos = position;
                if (currentPage != pos) {
                    dots[currentPage].setImageResource(R.drawable.pagination_dot_unselected);
                    dots[pos].setImageResource(R.drawable.pagination_dot_selected);
                    currentPage = pos;
                }

                handler.removeCallbacks(autoScroll);
                if (pos < 4)
                    handler.postDelayed(autoScroll, 3000);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Shows the first background before the zoom listener starts switching images.
        imageSwitcher.setImageResource(splashBackgrounds[0]);

        viewPager.setAdapter(new SplashPagerAdapter(splashPages));

        themeLinearLayout.setOnClickListener(new ThemeContainerClickListener(AppLauncherActivity.this));

        // Swap the pager's internal scroller for one with a slower scroll duration
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            Interpolator sInterpolator = new DecelerateInterpolator();
            ViewPagerScroller customScroller = new ViewPagerScroller(this, sInterpolator);
            customScroller.setScrollDuration(500);
            mScroller.set(viewPager, customScroller);
        } catch (Exception e) {
            // If the field cannot be reached or set, the pager keeps its default scroller and
            // setup continues.
            e.printStackTrace();
        }

        handler.postDelayed(autoScroll, 5000);
    }

    /**
     * Shows the pre-built pages without creating any; the count is fixed at 4, matching the array
     * setupSplashScreens fills.
     */
    public class SplashPagerAdapter extends PagerAdapter {

        public View[] pages;

        public SplashPagerAdapter(View[] pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view is detached here so that instantiateItem can add the same instance
            // again later.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, which is what isViewFromObject compares
            // against.
            View layout = pages[position];
            container.addView(layout);
            return layout;
        }
    }

    public final void updateBrandName() {
        // The configured brand name is put into the sign-up agreement text, with a fixed default
        // used when none is configured.
        String brandName = ThemeColors.getConfigString("registered_brand_name", "Northwind");

        try {
            // Any exception from formatting or setting the text is printed and the previous text
            // is kept.
            brandNameContainer.setText(getString(R.string.by_signing_up_you_are_agreeing_to_milo_s, brandName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the label, terms text and next icon out together over 150ms; what happens afterwards
     * is left to AnimationEndListener.
     */
    private void closeBottomSheet() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(themeTextView, View.ALPHA, 1f, 0),
                ObjectAnimator.ofFloat(termsTextContainer, View.ALPHA, 1f, 0),
                ObjectAnimator.ofFloat(imgNextIcon, View.ALPHA, 1f, 0)
        );

        animatorSet.addListener(new AnimationEndListener(AppLauncherActivity.this));
        animatorSet.setDuration(150).start();
    }

    public final void loadCommunityMessaging() {
        // Messaging is requested for the language active at call time, and only a response that
        // passes the OK check is saved.
        String languageCode = LanguageUtils.getLanguageCode();
        ServiceManager.api.getCommunityMessaging(languageCode, AppConfig.getApiKey()).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object result, Response loginResponse) {
                JsonElement response = (JsonElement) result;
                JsonObject obj = response.getAsJsonObject();
                if (ServiceManager.isResponseOk(response, loginResponse)) {
                    UserPrefs.saveRemoteConfig(obj);
                }
            }
        });
    }
}
