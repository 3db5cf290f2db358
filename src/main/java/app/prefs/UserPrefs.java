package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.ff21.community.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's preferences, kept in one SharedPreferences file that the application opens
 * at start ({@link #init}). prefs, preferences, sharedPref and locationPrefs are the same file.
 *
 * <p>The sign-in stores the session here: the user's fields flat under their JSON names ("id" as
 * a String, "first_name", "last_name", "gender", "profile_picture", "character_limit_post" and the
 * other ints), the whole user under KEY_LOGGED_USER_JSON, the community under KEY_COMMUNITY_NAME,
 * KEY_COMMUNITY_ID and "community_type", the roles under KEY_IS_ADMIN / KEY_IS_MODERATOR, and
 * KEY_IS_REGISTERED true for a user with an account. The session counts as logged in once
 * KEY_IS_LOGGED_IN is set ({@link #setLoggedIn}); a logged-in user without an account is a guest.
 */
public class UserPrefs {
    private static final String KEY_IS_LOGGED_IN = "KEY_IS_LOGGED_IN";
    private static final String KEY_IS_REGISTERED = "KEY_IS_REGISTERED";
    private static final String KEY_DRAFT_PREFIX = "KEY_DRAFT_";

    public static SharedPreferences prefs;
    public static SharedPreferences preferences;
    public static SharedPreferences sharedPref;
    public static SharedPreferences locationPrefs;
    public static SharedPreferences.Editor editor;

    private static String brand;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        preferences = prefs;
        sharedPref = prefs;
        locationPrefs = prefs;
        editor = prefs.edit();
        brand = context.getString(R.string.app_brand);
        ThemeColors.init(context);
    }

    public static String getPref(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static int getIntPref(String key) {
        return prefs.getInt(key, 0);
    }

    /** A community flag from the stored config; unset counts as off. */
    public static boolean isFlagSet(String key) {
        return prefs.getBoolean(key, false);
    }

    // ---- session ----

    /** True once a stored session has finished signing in (or entering as a guest). */
    public static boolean isLoggedIn() {
        return prefs.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        editor.putBoolean(KEY_IS_LOGGED_IN, loggedIn).commit();
    }

    /** True when the signed-in user has an account, i.e. did not enter as a guest. */
    public static boolean isRegistered() {
        return prefs.getBoolean(KEY_IS_REGISTERED, false);
    }

    /** A guest is logged in without having registered. */
    public static boolean isGuestUser() {
        return isLoggedIn() && !isRegistered();
    }

    public static boolean isGuest() {
        return isGuestUser();
    }

    /**
     * Ends the session: every stored preference is removed and the app restarts at its launcher
     * screen in a new task, so no screen of the old session stays. A non-null message is toasted.
     */
    public static void logout(Context context, String message) {
        editor.clear().commit();
        if (message != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** The server rejected the session: log out and tell the user why (the given message or the default). */
    public static void onInvalidSession(Context context, String message) {
        logout(context, message != null ? message : context.getString(R.string.session_expired));
    }

    public static String getSocketIoToken() {
        return prefs.getString("KEY_SOCKET_IO_TOKEN", "");
    }

    public static int getSessionCount() {
        return (int) prefs.getLong("KEY_FEED_SESSION_COUNT", 0);
    }

    public static void setAppStarted(boolean started) {
        editor.putBoolean("KEY_APP_STARTED", started).commit();
    }

    // ---- the user ----

    public static String getUserId() {
        return prefs.getString("id", "");
    }

    public static boolean isCurrentUserId(String userId) {
        return getUserId().equals(userId);
    }

    public static boolean isCurrentUser(String userId) {
        return isCurrentUserId(userId);
    }

    /** Everything stored for the user (fields, community and config), keyed as stored. */
    public static HashMap<String, Object> getUserInfoMap() {
        return new HashMap<String, Object>(prefs.getAll());
    }

    public static HashMap<String, Object> getUserInfo() {
        return getUserInfoMap();
    }

    public static HashMap<String, Object> getCurrentUser() {
        return getUserInfoMap();
    }

    public static HashMap<String, Object> getUserProfile() {
        return getUserInfoMap();
    }

    public static HashMap<String, Object> getConfig() {
        return getUserInfoMap();
    }

    public static String getFirstName() {
        return prefs.getString("first_name", "");
    }

    public static String getUserName() {
        return (getFirstName() + " " + prefs.getString("last_name", "")).trim();
    }

    public static String getGender() {
        return prefs.getString("gender", "");
    }

    /** The gender the user wants to meet. */
    public static String getTargetGender() {
        return prefs.getString("target_gender", "");
    }

    public static boolean isVerified() {
        return prefs.getBoolean("KEY_IS_VERIFIED", false);
    }

    public static boolean isAdmin() {
        return prefs.getBoolean("KEY_IS_ADMIN", false);
    }

    public static boolean isModerator() {
        return prefs.getBoolean("KEY_IS_MODERATOR", false);
    }

    public static boolean isCommunityUser() {
        return prefs.getBoolean("KEY_IS_COMMUNITY_USER", false);
    }

    public static void saveProfilePicture(String url) {
        editor.putString("profile_picture", url).commit();
    }

    public static String getProfilePicture() {
        return prefs.getString("profile_picture", "");
    }

    /** The profile picture saved on the device, or null when there is none. */
    public static Bitmap getProfileBitmap() {
        return BitmapFactory.decodeFile(prefs.getString("KEY_PROFILE_PICTURE_LOCAL_PATH", ""));
    }

    /** The id comments are posted as: a page the user posts for, or the user's own id. */
    public static String getPostAsId() {
        return prefs.getString("KEY_POST_AS_ID", getUserId());
    }

    public static boolean isPostingAnonymously() {
        return prefs.getBoolean("KEY_POST_ANONYMOUSLY", false);
    }

    public static boolean isFbPostAccessGranted() {
        return prefs.getBoolean("KEY_FB_POST_ACCESS_GRANTED", false);
    }

    public static boolean isAutoplayEnabled() {
        return prefs.getBoolean("KEY_AUTOPLAY_ENABLED", true);
    }

    public static boolean isAutoPlayEnabled() {
        return isAutoplayEnabled();
    }

    // ---- location ----

    public static boolean hasLocation() {
        return prefs.contains("latitude") && prefs.contains("longitude");
    }

    public static String getCity() {
        return prefs.getString("KEY_CITY_NAME", null);
    }

    // ---- meetups and chat ----

    /** The id of the meetup the user is going to; empty when none. */
    public static String getUserKey() {
        return prefs.getString("KEY_GOING_MEETUP_ID", "");
    }

    public static void saveUserKey(String meetupId) {
        editor.putString("KEY_GOING_MEETUP_ID", meetupId).commit();
    }

    public static void setCurrentLiveMeetupId(String meetupId) {
        editor.putString("KEY_CURRENT_LIVE_MEETUP_ID", meetupId).commit();
    }

    public static void saveChatDraft(String roomId, String draft) {
        editor.putString(KEY_DRAFT_PREFIX + roomId, draft).commit();
    }

    /** The unsent text of the room, or null when none was saved. */
    public static String getChatDraft(String roomId) {
        return prefs.getString(KEY_DRAFT_PREFIX + roomId, null);
    }

    public static void saveDraft(String roomId, String draft) {
        saveChatDraft(roomId, draft);
    }

    public static String getDraft(String roomId) {
        return getChatDraft(roomId);
    }

    // ---- the community ----

    public static String getCommunityName() {
        return prefs.getString("KEY_COMMUNITY_NAME", "");
    }

    public static String getCommunityId() {
        return prefs.getString("KEY_COMMUNITY_ID", "");
    }

    /** COLLEGE, WORKPLACE, CO_WORKING, CITY or INTEREST; empty when unknown. */
    public static String getCommunityType() {
        return prefs.getString("community_type", "");
    }

    public static String getGoogleApiKey() {
        return prefs.getString("google_api_key", "");
    }

    public static String getGoogleKey() {
        return getGoogleApiKey();
    }

    public static boolean isSchoolSelectionRequired() {
        return prefs.getBoolean("school_selection_required", false);
    }

    public static boolean isFriendsTabEnabled() {
        return prefs.getBoolean("enable_friends_tab", false);
    }

    public static boolean isCelebrityTaggingEnabled() {
        return prefs.getBoolean("enable_celebrity_tagging", false);
    }

    public static boolean isCategoryMode() {
        return prefs.getBoolean("category_mode", false);
    }

    public static boolean isAppOnlyCommunity() {
        return prefs.getBoolean("app_only_community", false);
    }

    /**
     * Stores the community messaging config: each top-level value under its own key, so texts such
     * as KEY_MESSAGING_FRIENDS_TAB_HEADER are read back with prefs.getString.
     */
    public static void saveRemoteConfig(JsonObject config) {
        for (Map.Entry<String, JsonElement> entry : config.entrySet()) {
            if (!entry.getValue().isJsonPrimitive()) {
                continue;
            }
            JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
            if (value.isBoolean()) {
                editor.putBoolean(entry.getKey(), value.getAsBoolean());
            } else if (value.isNumber()) {
                editor.putInt(entry.getKey(), value.getAsInt());
            } else {
                editor.putString(entry.getKey(), value.getAsString());
            }
        }
        editor.commit();
    }

    // ---- the build's brand ----

    public static boolean isNestiesBuild() {
        return "Nesties".equalsIgnoreCase(brand);
    }

    public static boolean isPartnerBuild() {
        return isNestiesBuild();
    }

    public static boolean isPartnerBrand() {
        return isNestiesBuild();
    }

    public static boolean usesPartnerGraphics() {
        return isNestiesBuild();
    }
}
