package com.fenroza.app.notification;

import android.content.Intent;

import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.UploadMediaService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Ends an upload of UploadMediaService that created a post: the new post's id goes out in the
 * success broadcast and notification; any other answer or a lost connection shows the retry
 * notification.
 */
public class CreatePostCallback extends ApiCallback<JsonElement> {
    public final UploadMediaService service;
    public final Intent originalIntent;

    public CreatePostCallback(UploadMediaService service, Intent originalIntent) {
        this.service = service;
        this.originalIntent = originalIntent;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        String postId = postId(body, response);
        if (postId != null) {
            service.broadcastPostSuccess(postId);
        } else {
            service.broadcastUploadFailed(originalIntent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        service.broadcastUploadFailed(originalIntent);
    }

    /** The id of the post the server answered with, or null when it refused. */
    static String postId(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.isJsonObject()) {
            return null;
        }
        JsonObject answer = body.getAsJsonObject();
        if (answer.has("post") && answer.get("post").isJsonObject() && answer.getAsJsonObject("post").has("id")) {
            return answer.getAsJsonObject("post").get("id").getAsString();
        }
        return answer.has("id") ? answer.get("id").getAsString() : null;
    }
}
