package app.view.listeners;

import com.fenroza.app.features.login.AppLauncherActivity;
import com.google.gson.JsonObject;

import java.util.Locale;

import app.locale.LanguageUtils;
import app.prefs.ThemeColors;

/**
 * The language the user picked in the launcher's language dialog becomes the app's; the selector
 * shows its name.
 */
public class LanguageSelectListener {
    public final AppLauncherActivity activity;

    public LanguageSelectListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    /** language has "language_code" (and the "name" shown for it). */
    public void onLanguageSelected(JsonObject language) {
        String code = language.get("language_code").getAsString();
        Locale locale = new Locale(code);
        activity.defLang.setText(locale.getDisplayLanguage(locale));
        ThemeColors.setLanguageConfigured(true);
        LanguageUtils.setLanguage(activity, code, new LanguageSetCallback(activity));
    }
}
