package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.ff21.community.R;

/**
 * The community's colours and splash texts. The server config stores them in {@link #prefs}:
 * KEY_NAME (the theme's name), KEY_COLOR_1 … KEY_COLOR_9 (the palette the screens index),
 * KEY_PRIMARY_COLOR, KEY_ACCENT_COLOR, KEY_LINK_COLOR, KEY_TEXT_COLOR, KEY_BUTTON_COLOR,
 * KEY_BUTTON_TEXT_COLOR and KEY_ACTION_COLOR as "#RRGGBB" strings, and the splash texts. A colour
 * not stored falls back to the app's colour resource. Whoever stores a new config tells the
 * waiting {@link #callback}.
 */
public class ThemeColors {
    /** Told when the community config has been stored (onReady) or could not be loaded (onError). */
    public interface Listener {
        void onReady();

        void onError();
    }

    private static final int[] PALETTE = {
            R.color.colorPrimary,
            R.color.theme_color_1,
            R.color.theme_color_2,
            R.color.theme_color_3,
            R.color.theme_color_4,
            R.color.theme_color_5,
            R.color.theme_color_6,
            R.color.theme_color_7,
            R.color.theme_color_8,
            R.color.theme_color_9
    };

    public static SharedPreferences prefs;
    public static Listener callback;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences("theme_colors", Context.MODE_PRIVATE);
    }

    public static void registerCallback(Listener listener) {
        callback = listener;
    }

    public static void setCallback(Listener listener) {
        callback = listener;
    }

    /** Records whether the user still picks the app's language (false when only one is offered). */
    public static void setLanguageConfigured(boolean configured) {
        prefs.edit().putBoolean("KEY_LANGUAGE_CONFIGURED", configured).commit();
    }

    public static String getConfigString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** Palette colour 1 … 9 (0 is the primary colour). */
    public static int getThemeColor(int index) {
        return index == 0 ? getPrimaryColor() : colorOf("KEY_COLOR_" + index, PALETTE[index]);
    }

    public static int getThemeColor() {
        return getPrimaryColor();
    }

    public static int getColor(int index) {
        return getThemeColor(index);
    }

    public static int color(int index) {
        return getThemeColor(index);
    }

    public static Integer getPrimaryColor() {
        return colorOf("KEY_PRIMARY_COLOR", R.color.colorPrimary);
    }

    public static Integer getAccentColor() {
        return colorOf("KEY_ACCENT_COLOR", R.color.colorAccent);
    }

    public static Integer getLinkColor() {
        return colorOf("KEY_LINK_COLOR", R.color.theme_link_color);
    }

    /** Text on primary-coloured buttons. */
    public static int getTextColor() {
        return colorOf("KEY_TEXT_COLOR", R.color.theme_text_color);
    }

    public static int getButtonColor() {
        return colorOf("KEY_BUTTON_COLOR", R.color.theme_button_color);
    }

    public static int getButtonTextColor() {
        return colorOf("KEY_BUTTON_TEXT_COLOR", R.color.theme_button_text_color);
    }

    public static int getActionColor() {
        return colorOf("KEY_ACTION_COLOR", R.color.theme_action_color);
    }

    /** Checked boxes take the accent colour, unchecked ones palette colour 7. */
    public static void tintCheckBox(CompoundButton checkBox) {
        ColorStateList tint = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{getAccentColor(), getThemeColor(7)});
        CompoundButtonCompat.setButtonTintList(checkBox, tint);
    }

    private static int colorOf(String key, int fallbackRes) {
        String stored = prefs.getString(key, null);
        if (stored != null) {
            return Color.parseColor(stored);
        }
        return ContextCompat.getColor(appContext, fallbackRes);
    }
}
