package app.shared.common.ui.onboarding;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * Reads the "data" list of a workplace answer; empty when the answer has none.
 */
final class WorkplaceLists {
    private WorkplaceLists() {
    }

    static JsonArray data(JsonElement body, Response<JsonElement> response) {
        if (response.isSuccessful() && body != null && body.isJsonObject()) {
            JsonObject answer = body.getAsJsonObject();
            if (answer.has("data") && answer.get("data").isJsonArray()) {
                return answer.getAsJsonArray("data");
            }
        }
        return new JsonArray();
    }
}
