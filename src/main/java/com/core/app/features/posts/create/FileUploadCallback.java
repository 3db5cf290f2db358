/*
 * Reports the result of one file upload to UploadProgress. A successful HTTP response counts as
 * uploaded; a non-2xx response or an error counts as failed.
 */
package com.core.app.features.posts.create;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** The Thm upload address's answer to the file put there: counted as uploaded, or the batch stops. */
public class FileUploadCallback implements Observer<Response<ResponseBody>> {
    public final CreateComplaintsActivity activity;
    public final String filePath;

    public FileUploadCallback(CreateComplaintsActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    /**
     * Subscription and completion need no handling; only the response or the error is reported.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<ResponseBody> response) {
        // A non-2xx status still arrives through onNext, so it is checked here; isSuccessful
        // covers codes 200 to 299.
        if (response.isSuccessful()) {
            UploadProgress.uploaded(activity);
        } else {
            UploadProgress.failed(activity);
        }
    }

    @Override
    public void onError(Throwable e) {
        UploadProgress.failed(activity);
    }

    @Override
    public void onComplete() {
    }
}
