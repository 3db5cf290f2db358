package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's preferences, kept in one SharedPreferences file that the application opens
 * at start ({@link #init}).
 */
public class UserPrefs {
    public static SharedPreferences prefs;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
    }

    public static String getPref(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
