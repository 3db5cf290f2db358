/*
 * Drives the place-of-occurrence suggestions: each edit rechecks the form, and a trimmed query of
 * at least three characters starts a city and area search. A reply is used only if the field still
 * holds that query and suggestions are on; known places come first, then server results whose
 * names are not already listed.
 */
package core.app.main.features.posts.create;

import android.text.Editable;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.util.SimpleTextWatcher;
import core.app.main.helpers.LocationHelper;
import core.data.model.DataArray;
import core.data.model.DataObject;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Suggests places for the place of occurrence as it is typed (from three characters on): the
 * user's own area and city first, then the areas and cities the server knows. A reply for an
 * older text is dropped; picking a suggestion fills the field.
 */
public class IncidentPlaceTextWatcher extends SimpleTextWatcher {
    public final CreateCitizenNewsActivity activity;

    public IncidentPlaceTextWatcher(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs before any early return so every edit, including short ones, updates the submit
        // button.
        activity.updateSubmitButtonState();
        final String query = editable.toString().trim();
        // autoSuggestEnabled is turned off while a picked suggestion is written into the field, so
        // that programmatic edit hides the list instead of searching.
        if (!activity.autoSuggestEnabled || query.length() < 3) {
            activity.setLocationSuggestionVisible(false);
            return;
        }
        activity.setSuggestionLoaderVisible(true);
        activity.isLoading = true;
        ServiceManager.api.cityAreaSearch("TYPE_AREA_CITY", query).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // Replies can arrive out of order; comparing against the current trimmed text
                // drops a reply for an older query, such as one for "Kor" after the user typed
                // "Kora". isLoading then stays true until a matching reply arrives.
                if (!query.equals(activity.editTextIncidentPlace.getText().toString().trim()) || !activity.autoSuggestEnabled) {
                    return;
                }
                activity.isLoading = false;
                if (activity.locationHelper == null) {
                    activity.locationHelper = new LocationHelper();
                }
                DataArray places = new DataArray();
                for (String known : activity.locationHelper.knownPlaces(query)) {
                    JsonObject place = new JsonObject();
                    place.addProperty("name", known);
                    places.add(new DataObject(place));
                }
                if (ServiceManager.isSuccessful(body, response)) {
                    for (DataObject place : activity.eventHelper.parseList(body)) {
                        // Names are matched ignoring case, so a server entry equal to a known
                        // place apart from case is skipped.
                        if (!contains(places, place.getString("name"))) {
                            places.add(place);
                        }
                    }
                }
                activity.locationSuggestionAdapter.setItems(places);
                activity.setSuggestionLoaderVisible(false);
                if (places.size() > 0) {
                    activity.setSuggestionListVisible(true);
                } else {
                    activity.setLocationSuggestionVisible(false);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                // On failure the list is hidden whatever the current query, with no check for
                // staleness.
                super.onFailure(call, t);
                activity.isLoading = false;
                activity.setLocationSuggestionVisible(false);
            }
        });
    }

    private static boolean contains(DataArray places, String name) {
        for (DataObject place : places) {
            if (place.getString("name").equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
