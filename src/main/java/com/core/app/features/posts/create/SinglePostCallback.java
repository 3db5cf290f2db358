/*
 * Fills the complaint screen's description from the first post in the loaded response, so an
 * edited complaint starts from its stored text. It then moves the cursor to the end and
 * re-evaluates the submit button.
 */
package com.core.app.features.posts.create;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/** The complaint being edited: its text fills the description. */
public class SinglePostCallback extends ApiCallback<JsonElement> {
    public final CreateComplaintsActivity activity;

    public SinglePostCallback(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A screen that is finishing is left alone, so a late answer does not write into views
        // that are closing.
        if (!ServiceManager.isSuccessful(body, response) || activity.isFinishing()) {
            return;
        }
        JsonArray posts = body.getAsJsonObject().getAsJsonArray("posts");
        if (posts == null || posts.size() == 0) {
            return;
        }
        JsonObject post = posts.get(0).getAsJsonObject();
        // A missing or JSON-null text clears the field instead of calling getAsString, which would
        // throw on JsonNull.
        activity.postEditText.setText(post.has("text") && !post.get("text").isJsonNull() ? post.get("text").getAsString() : "");
        activity.postEditText.setSelection(activity.postEditText.getText().length());
        activity.updateSubmitButton();
    }
}
