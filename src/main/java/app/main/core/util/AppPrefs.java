package app.main.core.util;

import android.content.SharedPreferences;

import app.prefs.UserPrefs;

/**
 * The app-wide settings (AppConfig's SharedPreferences file, which outlives a logout) under the
 * names the main screen reads them by; AppConfig.init sets them.
 */
public class AppPrefs {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static String getCommunityName() {
        return UserPrefs.getCommunityName();
    }
}
