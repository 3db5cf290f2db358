package core.data.model;

import com.google.gson.JsonObject;

/**
 * One record of a server answer, read by field name.
 */
public class DataObject {
    public final JsonObject json;

    public DataObject(JsonObject json) {
        this.json = json;
    }

    /** The field as text; "" when it is missing or null. */
    public String getString(String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}
