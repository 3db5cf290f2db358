package com.fenroza.app.ui.location.search;

import com.fenroza.app.datamodel.GooglePlaceData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads the place search's answers for a screen: the predictions of an autocomplete, and the place
 * a details answer describes (name, vicinity, coordinates from geometry.location, first photo).
 * The listener hears about each outcome.
 */
public class SuggestionPresenter {

    /** Told what the place search found. */
    public interface Listener {
        /** The answer was not a place search answer. */
        void onInvalidResponse();

        /** The picked place could not be read. */
        void onInvalidPlace();

        /** Nothing to suggest; showError when that is because the search failed. */
        void hideSuggestions(boolean showError);

        void onPlaceSelected(GooglePlaceData data);
    }

    public final Listener listener;

    public SuggestionPresenter(Listener listener) {
        this.listener = listener;
    }

    /** The predictions of an autocomplete answer; empty (and the listener told) when there are none. */
    public JsonArray readPredictions(JsonElement body) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("predictions")) {
            listener.onInvalidResponse();
            return new JsonArray();
        }
        JsonArray predictions = body.getAsJsonObject().getAsJsonArray("predictions");
        if (predictions.size() == 0) {
            listener.hideSuggestions(!"ZERO_RESULTS".equals(status(body)));
        }
        return predictions;
    }

    /** The place of a details answer, or null (and the listener told) when it has none. */
    public GooglePlaceData readPlace(JsonElement body) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("result")) {
            listener.onInvalidPlace();
            return null;
        }
        JsonObject result = body.getAsJsonObject().getAsJsonObject("result");
        GooglePlaceData place = new GooglePlaceData();
        place.placeId = string(result, "place_id");
        place.name = string(result, "name");
        place.vicinity = result.has("vicinity") ? string(result, "vicinity") : string(result, "formatted_address");
        place.icon = string(result, "icon");
        if (result.has("photos") && result.getAsJsonArray("photos").size() > 0) {
            place.photoReference = string(result.getAsJsonArray("photos").get(0).getAsJsonObject(), "photo_reference");
        }
        JsonObject location = result.has("geometry") ? result.getAsJsonObject("geometry").getAsJsonObject("location") : null;
        if (location == null) {
            listener.onInvalidPlace();
            return null;
        }
        place.latitude = location.get("lat").getAsDouble();
        place.longitude = location.get("lng").getAsDouble();
        listener.onPlaceSelected(place);
        return place;
    }

    private static String status(JsonElement body) {
        return string(body.getAsJsonObject(), "status");
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
