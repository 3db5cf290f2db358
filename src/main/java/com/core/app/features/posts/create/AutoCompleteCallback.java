/*
 * Turns a search-suggestion reply into the ticket screen's suggestion list. Failed replies,
 * non-arrays and replies for a query other than the current searchQuery are ignored; the rest fill
 * one adapter kept on the activity.
 */
package com.core.app.features.posts.create;

import android.view.View;

import app.network.interceptor.ApiCallback;
import app.search.AutoSuggestAdapter;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import retrofit2.Response;

/**
 * The suggestions for the ticket's search text ([query, [suggestions]]): the typed text first,
 * then the suggestions; a reply for older text is dropped. Picking one searches for it.
 */
public class AutoCompleteCallback extends ApiCallback<JsonElement> {
    public final CreateComplaintsActivity activity;

    public AutoCompleteCallback(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.isJsonArray()) {
            return;
        }
        JsonArray reply = body.getAsJsonArray();
        // For example, a reply for "wa" arriving after the text became "wat" is ignored, as is any
        // reply with fewer than two elements.
        if (reply.size() < 2 || !reply.get(0).getAsString().equals(activity.searchQuery)) {
            return;
        }
        JsonArray suggestions = reply.get(1).getAsJsonArray();
        JsonArray items = new JsonArray();
        // ["wat", ["water","waste"]] gives ["wat","water","waste"]; an empty suggestion array
        // leaves items empty, which hides the container.
        if (suggestions.size() > 0) {
            items.add(new JsonPrimitive(activity.searchQuery));
            items.addAll(suggestions);
        }
        activity.autoSuggestContainer.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
        // The adapter is built on the first reply and reused afterwards, with its query and items
        // replaced and the list refreshed.
        if (activity.autoSuggestAdapter == null) {
            activity.autoSuggestAdapter = new AutoSuggestAdapter(activity, activity.searchQuery, items, selected -> {
                // The pick goes into search history before its search runs.
                activity.searchHistory.add(selected);
                CreateComplaintsActivity.runSearch(activity, selected);
            });
            activity.autoSuggestList.setAdapter(activity.autoSuggestAdapter);
        } else {
            activity.autoSuggestAdapter.query = activity.searchQuery;
            activity.autoSuggestAdapter.items = items;
            activity.autoSuggestAdapter.notifyDataSetChanged();
        }
    }
}
