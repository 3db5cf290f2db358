package core.data.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads the list of a server answer ({"data": [...]}) into records.
 */
public class DataParser {

    /** The records under "data" of the answer; empty when there are none. */
    public DataArray parseList(JsonElement answer) {
        DataArray list = new DataArray();
        if (answer != null && answer.isJsonObject()) {
            JsonObject object = answer.getAsJsonObject();
            if (object.has("data") && object.get("data").isJsonArray()) {
                for (JsonElement item : object.getAsJsonArray("data")) {
                    if (item.isJsonObject()) {
                        list.add(new DataObject(item.getAsJsonObject()));
                    }
                }
            }
        }
        return list;
    }
}
