package app.main.core.util;

import android.content.SharedPreferences;

import app.prefs.AppConfig;
import app.prefs.UserPrefs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * The app-wide settings (AppConfig's SharedPreferences file, which outlives a logout) under the
 * names the main screen reads them by. {@link #prefs} and {@link #editor} always act on the file
 * the application opened last, so they stay right when the application is created again.
 */
public class AppPrefs {

    public static final SharedPreferences prefs = forward(SharedPreferences.class, true);
    public static final SharedPreferences.Editor editor = forward(SharedPreferences.Editor.class, false);

    public static String getCommunityName() {
        return UserPrefs.getCommunityName();
    }

    @SuppressWarnings("unchecked")
    private static <T> T forward(Class<T> type, boolean toPrefs) {
        return (T) Proxy.newProxyInstance(AppPrefs.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "AppPrefs." + type.getSimpleName();
            }
            try {
                return method.invoke(toPrefs ? AppConfig.prefs : AppConfig.editor, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
