package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.main.core.util.AppPrefs;
import app.meetups.model.MeetupActivity;

/**
 * App-wide settings and the lists loaded for this run. The settings live in their own
 * SharedPreferences file ({@link #init}), which outlives a logout (UserPrefs is wiped then); the
 * lists are kept in memory and filled by the screens and callbacks that load them.
 */
public class AppConfig {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    /** The signed-in user as the app shows it; {@link #getCurrentUser} fills it. */
    public static User currentUser;
    /** The signed-in user as restored from KEY_LOGGED_USER_JSON by the main screen. */
    public static User loggedUser;

    public static List<MeetupActivity> activities = new ArrayList<>();
    public static List<MeetupActivity> postActivities = new ArrayList<>();
    public static List<MeetupActivity> matchActivities;

    public static JsonArray createPostTopics;
    public static JsonArray peopleToMeetOptions;
    public static JsonArray filteredUsers;
    public static JsonArray topInterests;
    public static JsonArray allTags;
    public static JsonArray topTags;
    public static JsonArray communityInterests;
    public static JsonArray userOptions;
    public static JsonArray selectedInterests;
    public static JsonArray profileTypeList;
    public static JsonArray designationList;
    public static JsonArray branchCategories;
    public static JsonArray towers;

    private static String apiKey;
    private static String brand;
    private static String appId;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        editor = prefs.edit();
        AppPrefs.prefs = prefs;
        AppPrefs.editor = editor;
        apiKey = context.getString(R.string.community_api_key);
        brand = context.getString(R.string.app_brand);
        appId = context.getPackageName();
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static String getBrand() {
        return brand;
    }

    public static String getAppId() {
        return appId;
    }

    /** The device's push token, stored by the messaging service; empty before it has one. */
    public static String getPushToken() {
        return prefs.getString("KEY_PUSH_TOKEN", "");
    }

    /** Puts value on {@link #editor} by type (INT, LONG, FLOAT, BOOLEAN or STRING); the caller commits. */
    public static void putValue(String key, Object value, String type) {
        switch (type) {
            case "INT":
                editor.putInt(key, (Integer) value);
                break;
            case "LONG":
                editor.putLong(key, (Long) value);
                break;
            case "FLOAT":
                editor.putFloat(key, (Float) value);
                break;
            case "BOOLEAN":
                editor.putBoolean(key, (Boolean) value);
                break;
            default:
                editor.putString(key, (String) value);
                break;
        }
    }

    /** Reads a value stored by {@link #putValue}; unset values read as 0, false or "". */
    public static Object getStoredValue(String key, String type) {
        switch (type) {
            case "INT":
                return prefs.getInt(key, 0);
            case "LONG":
                return prefs.getLong(key, 0L);
            case "FLOAT":
                return prefs.getFloat(key, 0f);
            case "BOOLEAN":
                return prefs.getBoolean(key, false);
            default:
                return prefs.getString(key, "");
        }
    }

    /**
     * The signed-in user, built from the stored KEY_LOGGED_USER_JSON. It is rebuilt when another
     * user has signed in since; null when no user is stored.
     */
    public static User getCurrentUser() {
        if (currentUser == null || !UserPrefs.isCurrentUserId(currentUser.id)) {
            String json = UserPrefs.prefs.getString("KEY_LOGGED_USER_JSON", null);
            currentUser = json != null ? new User(JsonParser.parseString(json).getAsJsonObject()) : null;
        }
        return currentUser;
    }

    /** Writes the fields of the user a profile update answered over the stored user, so what reads it sees the saved details. */
    public static void setCurrentUser(JsonObject saved) {
        JsonObject user = JsonParser.parseString(UserPrefs.prefs.getString("KEY_LOGGED_USER_JSON", "{}")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : saved.entrySet()) {
            user.add(field.getKey(), field.getValue());
        }
        UserPrefs.editor.putString("KEY_LOGGED_USER_JSON", user.toString()).commit();
        currentUser = new User(user);
    }

    /** The stored user JSON (as the socket's user_obj), or null when no user is stored. */
    public static JSONObject getUserJson() throws JSONException {
        String json = UserPrefs.prefs.getString("KEY_LOGGED_USER_JSON", null);
        return json != null ? new JSONObject(json) : null;
    }

    public static JSONObject getCurrentUserJson() throws JSONException {
        return getUserJson();
    }
}
