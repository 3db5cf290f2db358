/*
 * Reads the ticket-type settings from a successful reply and passes them to the screen, which
 * decides what to show; a failed reply changes nothing.
 */
package com.core.app.features.posts.create;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/** The ticket types: shown as options when the community has any, hidden otherwise. */
public class ComplaintTypeCallback extends ApiCallback<JsonElement> {
    public final CreateComplaintsActivity activity;

    public ComplaintTypeCallback(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        // A missing flag counts as false and a missing list as an empty array, so
        // {"is_complaint_type":true} alone gives (true, []).
        boolean hasTypes = answer.has("is_complaint_type") && answer.get("is_complaint_type").getAsBoolean();
        JsonArray types = answer.has("complaint_types") ? answer.getAsJsonArray("complaint_types") : new JsonArray();
        CreateComplaintsActivity.showComplaintTypes(activity, hasTypes, types);
    }
}
