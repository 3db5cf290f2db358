package app.main.core.features.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import app.prefs.UserPrefs;
import common.config.FeatureFlags;
import retrofit2.Response;

/**
 * Starts the session a sign-up answer ("user", "community", "is_new_user") gives, the way UserPrefs
 * describes it: the user's fields flat under their names ("id" as a String), the whole user under
 * KEY_LOGGED_USER_JSON, the community and the roles; then the session counts as logged in. The
 * server knows the user from then on by its id (the X-User-Id header). A new user goes on to the
 * first onboarding step, anyone else to the main screen; either opens as the only screen.
 */
public class LoginResponseHandler {
    private static final String FIRST_ONBOARDING_STEP = "com.fenroza.app.features.onboarding.WelcomeScreenActivity";

    public static void handle(JsonElement body, Response response, Context context) {
        JsonObject answer = body.getAsJsonObject();
        JsonObject user = answer.getAsJsonObject("user");
        JsonObject community = answer.has("community") && answer.get("community").isJsonObject()
                ? answer.getAsJsonObject("community") : new JsonObject();

        SharedPreferences.Editor editor = UserPrefs.editor;
        for (Map.Entry<String, JsonElement> field : user.entrySet()) {
            if (!field.getValue().isJsonPrimitive()) {
                continue;
            }
            JsonPrimitive value = field.getValue().getAsJsonPrimitive();
            if (value.isBoolean()) {
                editor.putBoolean(field.getKey(), value.getAsBoolean());
            } else if (value.isNumber() && !"id".equals(field.getKey())) {
                long number = value.getAsLong();
                if (number == (int) number) {
                    editor.putInt(field.getKey(), (int) number);
                } else {
                    editor.putLong(field.getKey(), number);
                }
            } else {
                editor.putString(field.getKey(), value.getAsString());
            }
        }
        editor.putString("KEY_LOGGED_USER_JSON", user.toString());
        editor.putString("KEY_COMMUNITY_NAME", string(community, "name"));
        editor.putString("KEY_COMMUNITY_ID", string(community, "id"));
        editor.putString("community_type", string(community, "type"));
        editor.putString("KEY_COMMUNITY_IMAGE_URL", string(community, "image_url"));
        editor.putBoolean("KEY_IS_ADMIN", user.has("is_admin") && user.get("is_admin").getAsBoolean());
        editor.putBoolean("KEY_IS_MODERATOR", user.has("is_moderator") && user.get("is_moderator").getAsBoolean());
        editor.putBoolean("KEY_IS_REGISTERED", true);
        editor.commit();
        UserPrefs.setLoggedIn(true);

        boolean isNewUser = answer.has("is_new_user") && answer.get("is_new_user").getAsBoolean();
        Intent next;
        if (isNewUser) {
            // The first onboarding step (BaseActivity's order for the community's type).
            next = new Intent().setClassName(context, FIRST_ONBOARDING_STEP)
                    .putExtra("ARG_VIEW_TYPE", "VIEW_ONBOARDING")
                    .putExtra("EXTRA_PROGRESS", 12)
                    .putExtra("EXTRA_SKIP_ENABLED", true);
        } else {
            next = FeatureFlags.getHomeIntent(context).putExtra("app_start_flag", true);
        }
        context.startActivity(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : "";
    }
}
