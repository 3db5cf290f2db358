package com.fenroza.app.application;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.ff21.community.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.URISyntaxException;

import app.prefs.AppConfig;
import app.view.listeners.EventBusSubscriberIndex;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import app.prefs.UserPrefs;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: opens the user's preferences, sets up Firebase (crash reports), the default
 * font (Calligraphy through ViewPump) and the server, and holds what the screens share: the
 * analytics tracker and the real-time socket. The static helpers show toasts and send analytics
 * hits through the running instance.
 */
public class FenrozaApp extends Application {
    private static FenrozaApp instance;

    private Tracker tracker;
    private Socket realtimeSocket;
    private static boolean eventBusInstalled;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UserPrefs.init(this);
        AppConfig.init(this);
        com.fenroza.app.network.ServiceManager.init(this);
        // An uncaught crash opens the crash screen (the activity with the library's ERROR action).
        CustomActivityOnCrash.install(this);
        // The subscribers' index, once per process: the default bus can only be set up before its first use.
        if (!eventBusInstalled) {
            EventBus.builder().addIndex(new EventBusSubscriberIndex()).installDefaultEventBus();
            eventBusInstalled = true;
        }

        // Once per process: a test run creates the application again in the same process.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_app_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .build();
            FirebaseApp.initializeApp(this, options);
        }

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Lato-Regular.ttf")
                        .setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath)
                        .build()))
                .build());
    }

    /** The analytics tracker every screen sends its hits to. */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }

    /**
     * The socket.io connection to the server (the "api_base_url" system property, else the
     * api_base_url string), made once; callers connect it. Null if the address is not a URL.
     */
    public synchronized Socket getRealtimeSocket() {
        if (realtimeSocket == null) {
            String baseUrl = System.getProperty("api_base_url", getString(R.string.api_base_url));
            try {
                realtimeSocket = IO.socket(baseUrl);
            } catch (URISyntaxException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return realtimeSocket;
    }

    /** The chat screens share the one real-time socket. */
    public Socket getSocket() {
        return getRealtimeSocket();
    }

    public Socket getChatSocket() {
        return getRealtimeSocket();
    }

    /**
     * Called when the main screen comes back to the front: a socket that dropped while the app was
     * away connects again.
     */
    public synchronized void onActivityResumed() {
        if (realtimeSocket != null && !realtimeSocket.connected()) {
            realtimeSocket.connect();
        }
    }

    // ---- toasts ----

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastText(Context context, String message) {
        showShortToast(context, message);
    }

    public static void showShortToastRes(Context context, int messageRes) {
        showShortToast(context, messageRes);
    }

    public static void showMessage(Context context, String message) {
        showShortToast(context, message);
    }

    public static void showMessageToast(Context context, String message) {
        showShortToast(context, message);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, String message) {
        showToast(context, message);
    }

    // ---- analytics ----

    /** An event hit with category and action. */
    public static void sendAnalyticsEvent(String category, String action) {
        instance.getTracker().send(new HitBuilders.EventBuilder().set("&ec", category).set("&ea", action).build());
    }

    public static void sendAnalyticsEventWithLabel(String category, String action, String label) {
        instance.getTracker().send(new HitBuilders.EventBuilder().set("&ec", category).set("&ea", action)
                .set("&el", label).build());
    }

    public static void logEvent(String category, String action) {
        sendAnalyticsEvent(category, action);
    }

    public static void logEventWithLabel(String category, String action, String label) {
        sendAnalyticsEventWithLabel(category, action, label);
    }

    public static void trackEvent(String category, String action) {
        sendAnalyticsEvent(category, action);
    }

    public static void trackEventWithLabel(String category, String action, String label) {
        sendAnalyticsEventWithLabel(category, action, label);
    }

    /** A named app event ("Open PD", "fb_mobile_activate_app"...), sent under category APP_EVENT. */
    public static void logAppEvent(Context context, String eventName) {
        sendAnalyticsEvent("APP_EVENT", eventName);
    }

    public static void logEvent(Context context, String eventName) {
        logAppEvent(context, eventName);
    }

    /** How long something took, in milliseconds. */
    public static void logTiming(Context context, String category, String variable, long millis) {
        instance.getTracker().send(new HitBuilders.TimingBuilder().set("&utc", category).set("&utv", variable)
                .set("&utt", String.valueOf(millis)).build());
    }

    /** A screen view; the name stays the tracker's current screen. */
    public static void logScreenView(Context context, String screenName) {
        Tracker tracker = instance.getTracker();
        tracker.set("&cd", screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
