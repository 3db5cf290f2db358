/*
 * Rebuilds the fragment's keyword chips from the server's list. Each element of "data" goes
 * through the fragment's addKeyword, in the order of the answer.
 */
package com.fenroza.app.features.admincontrol.handlers;

import android.widget.Toast;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.admincontrol.fragments.KeywordsModerationFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * Shows the moderation keywords the server answers ("data": [{id, keyword}]) as chips.
 */
public class ModerationKeywordsCallback extends ApiCallback<JsonElement> {
    private final KeywordsModerationFragment fragment;

    public ModerationKeywordsCallback(KeywordsModerationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Ignores answers that arrive after the fragment is detached.
        if (!fragment.isAdded()) return;
        JsonObject answer = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
        // A non-2xx status, a non-object body, or a missing or non-array "data" shows a toast and
        // keeps the current chips.
        if (!response.isSuccessful() || answer == null || !answer.has("data") || !answer.get("data").isJsonArray()) {
            Toast.makeText(fragment.getContext(), "Could not load the keywords", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing first keeps a reload from adding duplicate chips.
        fragment.flowLayoutKeywords.removeAllViews();
        for (JsonElement keyword : answer.getAsJsonArray("data")) {
            fragment.addKeyword(keyword);
        }
    }
}
