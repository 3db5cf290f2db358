/*
 * Reports the storage bucket's answer for one file to UploadProgress. An HTTP success counts the
 * file as uploaded. An error status or a network failure ends the batch through the same failure
 * path, which also shows the upload error.
 */
package com.core.app.features.posts.create;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/** The bucket's answer to one file: counted as uploaded, or the batch stops with a message. */
public class S3UploadCallback extends ApiCallback<ResponseBody> {
    public final CreateComplaintsActivity activity;

    public S3UploadCallback(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseBody body, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            UploadProgress.uploaded(activity);
        } else {
            UploadProgress.failed(activity);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The base callback's own failure handling runs before the batch is ended here.
        super.onFailure(call, t);
        UploadProgress.failed(activity);
    }
}
