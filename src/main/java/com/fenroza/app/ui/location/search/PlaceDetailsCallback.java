package com.fenroza.app.ui.location.search;

import android.location.Location;

import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The place picked from the location picker's suggestions: it becomes the selected place (name,
 * address and spot, which the map moves to), the search closes, and a tap on the address bar
 * returns it.
 */
public class PlaceDetailsCallback extends ApiCallback<JsonElement> {
    public final LocationPickerActivity activity;

    public PlaceDetailsCallback(LocationPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (activity.isFinishing()) {
            return;
        }
        GooglePlaceData place = activity.suggestionPresenter.readPlace(response.isSuccessful() ? body : null);
        if (place == null) {
            return;
        }
        Location location = new Location("places");
        location.setLatitude(place.latitude);
        location.setLongitude(place.longitude);
        activity.selectedPlace = place;
        activity.selectedLocation = location;
        activity.selectedAddress = place.vicinity != null ? place.vicinity : place.name;
        activity.selectedPlaceView.setText(place.name);
        activity.selectedAddressView.setText(activity.selectedAddress);
        activity.toggleSearch(false);
        activity.mapsFragment.moveCameraTo(location);
    }
}
