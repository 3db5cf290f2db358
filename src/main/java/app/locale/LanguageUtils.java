package app.locale;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import app.prefs.AppConfig;
import app.view.listeners.LanguageSetCallback;

/**
 * The app's language. The chosen language code is kept in the app settings (AppConfig, which a
 * logout does not wipe) under KEY_LANGUAGE_CODE; until one is chosen it is the device's language.
 */
public class LanguageUtils {
    private static final String KEY_LANGUAGE_CODE = "KEY_LANGUAGE_CODE";

    public static String getLanguageCode() {
        String code = AppConfig.prefs.getString(KEY_LANGUAGE_CODE, "");
        return code.isEmpty() ? Locale.getDefault().getLanguage() : code;
    }

    /**
     * Makes the language the app's: stores it and sets it as the locale of the application's and
     * the activity's resources. The callback hears whether the language changed, i.e. whether the
     * screens on show still use the old one.
     */
    public static void setLanguage(Activity activity, String languageCode, LanguageSetCallback callback) {
        boolean changed = !languageCode.equals(getLanguageCode());
        AppConfig.editor.putString(KEY_LANGUAGE_CODE, languageCode).commit();
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        applyLocale(activity.getApplicationContext().getResources(), locale);
        applyLocale(activity.getResources(), locale);
        callback.onLanguageSet(changed);
    }

    private static void applyLocale(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
