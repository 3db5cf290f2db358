package app.main.core.helpers.device;

import app.prefs.AppConfig;

/** The app itself, as the sign-up reports it. */
public class AppInfo {

    /** The application id (package name) of this build. */
    public static String getAppId() {
        return AppConfig.getAppId();
    }
}
