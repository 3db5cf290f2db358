package app.main.core.network;

import app.prefs.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Function;

import retrofit2.Response;

/**
 * Readies a cached page of recently active members for the smart bar: the signed-in user, who may
 * have been cached while signed in as someone else, is taken out. A page the cache lacks (OkHttp's
 * 504) is handed on as it is, and the network answer that follows decides.
 */
public class RecentlyActiveCacheFilter implements Function<Response<JsonElement>, Response<JsonElement>> {
    public static final RecentlyActiveCacheFilter INSTANCE = new RecentlyActiveCacheFilter();

    @Override
    public Response<JsonElement> apply(Response<JsonElement> response) {
        JsonElement body = response.body();
        if (!response.isSuccessful() || body == null || !body.isJsonObject() || !body.getAsJsonObject().has("users")) {
            return response;
        }
        JsonObject page = body.getAsJsonObject().deepCopy();
        JsonArray others = new JsonArray();
        for (JsonElement user : page.getAsJsonArray("users")) {
            JsonElement id = user.getAsJsonObject().get("id");
            if (id == null || !UserPrefs.isCurrentUserId(id.getAsString())) {
                others.add(user);
            }
        }
        page.add("users", others);
        return Response.success(page, response.raw());
    }
}
