package app.config;

import com.fenroza.app.datamodel.User;

import app.prefs.AppConfig;

/**
 * The signed-in user of this session, as the meetup page compares it with the people going.
 */
public class UserSession {

    /** The signed-in user (AppConfig's stored user); null when nobody is signed in. */
    public static User getCurrentUser() {
        return AppConfig.getCurrentUser();
    }
}
