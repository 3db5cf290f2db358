package com.fenroza.app.ui.location.search;

import android.view.View;

import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The location picker's suggestions for what was typed: shown under the search field while the
 * field still holds that text (answers to older text are dropped).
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
        if (activity.isFinishing() || !address.equals(activity.searchView.getText().toString().trim())) {
            return;
        }
        JsonArray predictions = activity.suggestionPresenter.readPredictions(response.isSuccessful() ? body : null);
        activity.autoSuggestResults = predictions;
        activity.autoSuggestList.setAdapter(activity.new PlaceSuggestionAdapter(activity, predictions));
        activity.autoSuggestList.setVisibility(predictions.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
