/*
 * First step of a file upload: a signed-upload reply is handed, with the file, to the screen's
 * uploadToS3. A bad status, an empty body or a failed call each report one failure to
 * UploadProgress.
 */
package com.core.app.features.posts.create;

import app.network.interceptor.ApiCallback;

import com.core.app.models.AwsUploadResponse;
import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

import retrofit2.Call;
import retrofit2.Response;

/** A signed upload for one file: the file goes to the bucket with its signed fields. */
public class PresignedUrlCallback extends ApiCallback<AwsUploadResponse> {
    public final CreateComplaintsActivity activity;
    public final String file;
    public final boolean isFirst;

    public PresignedUrlCallback(CreateComplaintsActivity activity, String file, boolean isFirst) {
        this.activity = activity;
        this.file = file;
        this.isFirst = isFirst;
    }

    @Override
    public void onSuccess(AwsUploadResponse body, Response<AwsUploadResponse> response) {
        // Either a non-2xx response or a null body leaves nothing to upload with.
        if (!response.isSuccessful() || body == null) {
            UploadProgress.failed(activity);
            return;
        }
        activity.uploadToS3(body, file);
    }

    @Override
    public void onFailure(Call<AwsUploadResponse> call, Throwable t) {
        // The base class handles the failure first, then the batch is told.
        super.onFailure(call, t);
        UploadProgress.failed(activity);
    }
}
