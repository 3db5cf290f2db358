/*
 * Finishes a background post edit started by UploadMediaService, turning the server's answer into
 * that service's success or retry notification.
 */
package com.fenroza.app.notification;

import android.content.Intent;

import com.fenroza.app.service.UploadMediaService;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Ends an upload of UploadMediaService that edited a post: success broadcast and notification
 * for the edited post, else the retry notification.
 */
public class EditPostCallback extends ApiCallback<JsonElement> {
    public final UploadMediaService service;
    public final Intent originalIntent;

    public EditPostCallback(UploadMediaService service, Intent originalIntent) {
        this.service = service;
        this.originalIntent = originalIntent;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // The shared reader accepts the id either under a "post" object or at the top level of the
        // answer, so an edit answer in either form counts as success.
        String postId = CreatePostCallback.postId(body, response);
        if (postId != null) {
            service.broadcastPostSuccess(postId);
        } else {
            service.broadcastUploadFailed(originalIntent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The base callback runs first; the retry notification follows for any lost call.
        super.onFailure(call, t);
        service.broadcastUploadFailed(originalIntent);
    }
}
