package common.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.shared.core.network.ResponseMapper;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.Response;

import app.prefs.UserPrefs;
import shared.helpers.AppHelper;

/**
 * Switches that depend on the signed-in community, read from the config stored in UserPrefs on
 * each call: the community's type ("community_type": COLLEGE, WORKPLACE, CO_WORKING, CITY,
 * INTEREST; "is_apartment" for residential communities) and its feature switches. Also the way
 * to the main screen and the picture-in-picture state.
 */
public class FeatureFlags {
    /** True while a screen of the app plays in picture-in-picture mode. */
    public static boolean inPipMode;

    // ---- community type ----

    public static boolean isCollegeCommunity() {
        return "COLLEGE".equals(UserPrefs.getCommunityType());
    }

    public static boolean isCollegeMode() {
        return isCollegeCommunity();
    }

    public static boolean isCampusCommunity() {
        return isCollegeCommunity();
    }

    public static boolean isWorkplaceCommunity() {
        String type = UserPrefs.getCommunityType();
        return "WORKPLACE".equals(type) || "CO_WORKING".equals(type);
    }

    public static boolean isCityCommunity() {
        return "CITY".equals(UserPrefs.getCommunityType());
    }

    public static boolean isInterestCommunity() {
        return "INTEREST".equals(UserPrefs.getCommunityType());
    }

    public static boolean isApartmentCommunity() {
        return UserPrefs.prefs.getBoolean("is_apartment", false);
    }

    public static boolean isApartmentMode() {
        return isApartmentCommunity();
    }

    public static boolean isResidentialCommunity() {
        return isApartmentCommunity();
    }

    /** The college-only options (e.g. the college report reasons): on in college communities. */
    public static boolean isEnabled() {
        return isCollegeCommunity();
    }

    // ---- switches ----

    public static boolean isPostVisibilityFilterHidden() {
        return UserPrefs.isFlagSet("hide_post_visibility_filter");
    }

    /** Meetups show their full address instead of the distance. */
    public static boolean useFullAddress() {
        return UserPrefs.isFlagSet("use_full_address");
    }

    public static boolean isHighAccuracyEnabled() {
        return UserPrefs.isFlagSet("high_accuracy_location");
    }

    public static boolean isDobVisibilityTextEnabled() {
        return UserPrefs.isFlagSet("show_dob_visibility_text");
    }

    public static boolean isWorkStatusLocked() {
        return UserPrefs.isFlagSet("work_status_locked");
    }

    public static boolean isWorkStatusHidden() {
        return UserPrefs.isFlagSet("work_status_hidden");
    }

    /** The community allows picture-in-picture and the device supports it (API 26+). */
    public static boolean isPipAvailable(Context context) {
        return UserPrefs.isFlagSet("enable_pip")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /** Cache first, then network: only for the first page of a load that is not a refresh. */
    public static boolean shouldUseCache(boolean refresh, int page) {
        return AppHelper.shouldUseCache(refresh, page);
    }

    /** A page of the community's own complaints: the cached page first when shouldUseCache says so. */
    public static Observable<Response<JsonElement>> getComplaintsPage(boolean refresh, int page) {
        return shouldUseCache(refresh, page)
                ? Observable.concat(ServiceManager.apiService.getComplaintDataFromCache(page).map(ResponseMapper.MAPPER),
                        ServiceManager.apiService.getComplaintDataFromNetwork(page))
                : ServiceManager.apiService.getComplaintDataFromNetwork(page);
    }

    /** A page of offers: the cached page first unless the loader shows (a refresh). */
    public static Observable<Response<JsonElement>> getOffersPage(boolean showLoaderOnNoData, int page) {
        return shouldUseCache(!showLoaderOnNoData, page)
                ? Observable.concat(ServiceManager.api.getOffersFromCache(page), ServiceManager.api.getOffersFromNetwork(page))
                : ServiceManager.api.getOffersFromNetwork(page);
    }

    /**
     * Starts the flags of a new session (reason 0: a sign-in). The community switches are read from
     * UserPrefs on each call, so only the run state is reset: a new session is not in
     * picture-in-picture mode.
     */
    public static void update(Context context, int reason) {
        inPipMode = false;
    }

    // ---- the main screen ----

    /**
     * The main screen, brought back to the front if it is already open. Named by class so that the
     * flags, which the main screen itself reads, do not depend on it.
     */
    public static Intent getHomeIntent(Context context) {
        Intent intent = new Intent().setClassName(context, "com.fenroza.app.features.tabscreen.TabScreenActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Opens the main screen at app start (app_start_flag), passing on the extras the activity was
     * started with, such as launched_from_notification.
     */
    public static void openMainScreen(Activity activity) {
        Intent intent = getHomeIntent(activity);
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        intent.putExtra("app_start_flag", true);
        activity.startActivity(intent);
    }
}
