package app.view.listeners;

import com.fenroza.app.features.login.AppLauncherActivity;

import app.prefs.AppConfig;

/**
 * After a language is set: when it changed, the launcher is built again in it. The restart is
 * noted (KEY_APP_RESTART_AFTER_LANG_CHANGE) so the rebuilt launcher does not ask for the language
 * again.
 */
public class LanguageSetCallback {
    public final AppLauncherActivity activity;

    public LanguageSetCallback(AppLauncherActivity activity) {
        this.activity = activity;
    }

    public void onLanguageSet(boolean changed) {
        if (!changed) {
            return;
        }
        AppConfig.editor.putBoolean("KEY_APP_RESTART_AFTER_LANG_CHANGE", true).commit();
        activity.recreate();
    }
}
