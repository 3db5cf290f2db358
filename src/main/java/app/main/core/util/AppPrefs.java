package app.main.core.util;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

import app.prefs.UserPrefs;

/**
 * The app's preferences as static fields: prefs and editor stand for UserPrefs' file, whichever
 * one the application opened last.
 */
public final class AppPrefs {

    public static final SharedPreferences prefs = new SharedPreferences() {
        @Override
        public Map<String, ?> getAll() {
            return UserPrefs.prefs.getAll();
        }

        @Nullable
        @Override
        public String getString(String key, @Nullable String defValue) {
            return UserPrefs.prefs.getString(key, defValue);
        }

        @Nullable
        @Override
        public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
            return UserPrefs.prefs.getStringSet(key, defValues);
        }

        @Override
        public int getInt(String key, int defValue) {
            return UserPrefs.prefs.getInt(key, defValue);
        }

        @Override
        public long getLong(String key, long defValue) {
            return UserPrefs.prefs.getLong(key, defValue);
        }

        @Override
        public float getFloat(String key, float defValue) {
            return UserPrefs.prefs.getFloat(key, defValue);
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            return UserPrefs.prefs.getBoolean(key, defValue);
        }

        @Override
        public boolean contains(String key) {
            return UserPrefs.prefs.contains(key);
        }

        @Override
        public Editor edit() {
            return UserPrefs.prefs.edit();
        }

        @Override
        public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            UserPrefs.prefs.registerOnSharedPreferenceChangeListener(listener);
        }

        @Override
        public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            UserPrefs.prefs.unregisterOnSharedPreferenceChangeListener(listener);
        }
    };

    public static final SharedPreferences.Editor editor = new SharedPreferences.Editor() {
        @Override
        public SharedPreferences.Editor putString(String key, @Nullable String value) {
            UserPrefs.editor.putString(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
            UserPrefs.editor.putStringSet(key, values);
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            UserPrefs.editor.putInt(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            UserPrefs.editor.putLong(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            UserPrefs.editor.putFloat(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            UserPrefs.editor.putBoolean(key, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            UserPrefs.editor.remove(key);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            UserPrefs.editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return UserPrefs.editor.commit();
        }

        @Override
        public void apply() {
            UserPrefs.editor.apply();
        }
    };

    private AppPrefs() {
    }

    public static String getCommunityName() {
        return UserPrefs.getCommunityName();
    }
}
