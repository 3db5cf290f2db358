package com.fenroza.app.notification;

import android.content.Intent;
import android.net.Uri;

import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.service.UploadMediaService;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.post.media.types.ImageMedia;
import retrofit2.Call;
import retrofit2.Response;

/**
 * One image of UploadMediaService's post is stored: its server url is kept on the media and the
 * next media item is uploaded. A refused or lost upload ends the post with the retry notification.
 */
public class UploadImageCallback extends ApiCallback<JsonElement> {
    public final UploadMediaService service;
    public final ImageMedia media;
    public final Intent originalIntent;
    public final int position;
    public final String postText;

    public UploadImageCallback(UploadMediaService service, ImageMedia media, Intent originalIntent, int position, String postText) {
        this.service = service;
        this.media = media;
        this.originalIntent = originalIntent;
        this.position = position;
        this.postText = postText;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ServiceManager.isSuccessful(body, response) && body.isJsonObject() && body.getAsJsonObject().has("image_url")) {
            media.setServerUri(Uri.parse(body.getAsJsonObject().get("image_url").getAsString()));
            service.uploadMediaAt(originalIntent, position + 1, postText);
        } else {
            service.broadcastUploadFailed(originalIntent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        service.broadcastUploadFailed(originalIntent);
    }
}
