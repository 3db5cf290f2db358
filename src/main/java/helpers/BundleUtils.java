package helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import app.prefs.ThemeColors;

/**
 * Small shared helpers: bundles and intents with one extra, JSON, string joins, dialogs and
 * logging.
 */
public class BundleUtils {
    private static final String TAG = "Fenroza";
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static String mentionsToJson(List<?> mentions) {
        return GSON.toJson(mentions);
    }

    /** The member as a string, or null when it is missing or JSON null. */
    public static String getAsString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public static void logException(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }

    // ---- bundles and intents ----

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle withString(String key, String value) {
        return createBundle(key, value);
    }

    public static void startActivityWithExtra(Context context, Class<?> activityClass, String key, String value) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    // ---- strings ----

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String joinTwo(String a, String b) {
        return a + b;
    }

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** The text from start up to (not including) the last separator, e.g. the text without its last word. */
    public static String cutAtLast(String text, String separator, int start) {
        int end = text.lastIndexOf(separator);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }

    public static String trimAfterLast(String text, String separator, int start) {
        return cutAtLast(text, separator, start);
    }

    /** Appends the stored base URL (or the default) and the path to the builder. */
    public static void appendPrefUrl(SharedPreferences prefs, String key, String defaultUrl,
                                     StringBuilder builder, String path) {
        builder.append(prefs.getString(key, defaultUrl)).append(path);
    }

    /** Appends the object's URL part, the id parameter and the id, and returns the whole link. */
    public static String appendUniqueUrl(JsonObject object, String key, StringBuilder builder,
                                         String idParam, String id) {
        builder.append(object.getAsJsonPrimitive(key).getAsString()).append(idParam).append(id);
        return builder.toString();
    }

    // ---- dialogs ----

    /** Gives the dialog the window feature and layout, and returns the view with the given id. */
    public static View setUpDialog(Dialog dialog, int windowFeature, int layoutId, int viewId) {
        dialog.requestWindowFeature(windowFeature);
        dialog.setContentView(layoutId);
        return dialog.findViewById(viewId);
    }

    /** Colours the dismissing button grey and returns the dialog's button of the given kind. */
    public static Button styleDialogButton(Button button, AlertDialog dialog, int which) {
        button.setTextColor(ThemeColors.getThemeColor(7));
        return dialog.getButton(which);
    }

    /** Colours the confirming button with the accent colour. */
    public static void applyDialogButtonStyle(Button button) {
        button.setTextColor(ThemeColors.getAccentColor());
    }
}
