package app.core.main.network;

import app.prefs.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

import retrofit2.Response;

/**
 * Puts cached news categories in the order the user last chose ({@link #KEY_NEWS_CATEGORY_ORDER},
 * comma-separated ids; categories not in it keep their place after the ordered ones), since the
 * cached answer may predate that choice. The server answers in that order already. A page the
 * cache lacks (OkHttp's 504) is handed on as it is.
 */
public class CategoryMapper {
    public static final String KEY_NEWS_CATEGORY_ORDER = "KEY_NEWS_CATEGORY_ORDER";

    public static final Function<Response<JsonElement>, Response<JsonElement>> mapper = response -> {
        JsonElement body = response.body();
        String order = UserPrefs.prefs.getString(KEY_NEWS_CATEGORY_ORDER, "");
        if (!response.isSuccessful() || body == null || !body.isJsonObject()
                || !body.getAsJsonObject().has("categories") || order.isEmpty()) {
            return response;
        }
        JsonObject ordered = body.getAsJsonObject().deepCopy();
        ordered.add("categories", inOrder(ordered.getAsJsonArray("categories"), Arrays.asList(order.split(","))));
        return Response.success(ordered, response.raw());
    };

    /** The categories whose ids are listed, in that order, then the others as they came. */
    public static JsonArray inOrder(JsonArray categories, List<String> ids) {
        List<JsonElement> rest = new ArrayList<>(categories.asList());
        JsonArray result = new JsonArray();
        for (String id : ids) {
            for (JsonElement category : rest) {
                if (category.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                    result.add(category);
                    rest.remove(category);
                    break;
                }
            }
        }
        for (JsonElement category : rest) {
            result.add(category);
        }
        return result;
    }
}
