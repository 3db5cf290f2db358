package com.core.app.features.posts.create;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

/** Counts finished uploads of a batch; when the last is in, the media buttons and submit come back. */
final class UploadProgress {
    private UploadProgress() {
    }

    static void uploaded(CreateComplaintsActivity activity) {
        activity.uploadCount++;
        if (activity.uploadCount >= activity.uploadTotal) {
            activity.isUploadingMedia = false;
            activity.updateMediaButtons(false);
        }
        activity.updateSubmitButton();
    }

    static void failed(CreateComplaintsActivity activity) {
        activity.isUploadingMedia = false;
        activity.updateMediaButtons(false);
        activity.updateSubmitButton();
        android.widget.Toast.makeText(activity, com.ff21.community.R.string.photo_upload_error_msg, android.widget.Toast.LENGTH_SHORT).show();
    }
}
