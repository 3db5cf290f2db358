package com.community.app.feature.userprofile;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A page of the user's activity arrived: it is added to the list and recorded as loaded, so the
 * next page may be asked for. A failed page is forgotten, so scrolling asks for it again.
 */
public class PrimaryActivityCallback extends ApiCallback<JsonElement> {
    public final UserProfileActivity activity;

    public PrimaryActivityCallback(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            activity.currentPage = activity.lastLoadedPage;
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        JsonArray activities = answer.has("activities") ? answer.getAsJsonArray("activities") : new JsonArray();
        int page = answer.has("page") ? answer.get("page").getAsInt() : activity.currentPage;
        activity.adapter.addActivities(activities, page);
        activity.lastLoadedPage = page;
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        activity.currentPage = activity.lastLoadedPage;
    }
}
