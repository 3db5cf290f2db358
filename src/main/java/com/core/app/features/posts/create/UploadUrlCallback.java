/*
 * Takes the upload address requested for one file and hands the response and the file path to the
 * screen's uploadFile. A rejected or failed request ends the whole batch through
 * UploadProgress.failed, so the media buttons and submit come back.
 */
package com.core.app.features.posts.create;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Response;

/** The Thm module's upload address for one file: the file is put there. */
public class UploadUrlCallback extends ApiCallback<JsonElement> {
    public final CreateComplaintsActivity activity;
    public final String file;
    public final boolean isFirst;

    public UploadUrlCallback(CreateComplaintsActivity activity, String file, boolean isFirst) {
        this.activity = activity;
        this.file = file;
        this.isFirst = isFirst;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // An unsuccessful body and a transport failure end in the same failed path, so either way
        // the uploading state is cleared.
        if (!ServiceManager.isSuccessful(body, response)) {
            UploadProgress.failed(activity);
            return;
        }
        activity.uploadFile(body, file);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        UploadProgress.failed(activity);
    }
}
