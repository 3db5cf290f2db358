package lib.shared.text.helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Small JSON and text helpers.
 */
public class CommonHelpers {

    /** The object at index of the array under key, or null when there is none. */
    public static JsonObject getJsonObjectAt(JsonObject object, String key, int index) {
        if (object == null || !object.has(key) || !object.get(key).isJsonArray()) {
            return null;
        }
        JsonArray array = object.getAsJsonArray(key);
        return index < array.size() && array.get(index).isJsonObject() ? array.get(index).getAsJsonObject() : null;
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
