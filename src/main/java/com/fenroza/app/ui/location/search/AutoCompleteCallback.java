package com.fenroza.app.ui.location.search;

import android.view.View;

import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The location picker's suggestions for what was typed: shown under the search field while the
 * search is open and the field still holds that text (answers to older text, and to the emptied
 * field of a closed search, are dropped).
 */
public class AutoCompleteCallback extends ApiCallback<JsonElement> {
    public final LocationPickerActivity activity;
    public final String address;

    public AutoCompleteCallback(LocationPickerActivity activity, String address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (activity.isFinishing() || address.isEmpty() || !activity.searchToggle.isSelected()
                || !address.equals(activity.searchView.getText().toString().trim())) {
            return;
        }
        JsonArray predictions = activity.suggestionPresenter.readPredictions(response.isSuccessful() ? body : null);
        activity.autoSuggestResults = predictions;
        activity.autoSuggestList.setAdapter(activity.new PlaceSuggestionAdapter(activity, predictions));
        activity.autoSuggestList.setVisibility(predictions.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
