package com.core.app.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

/** The ticket screen's video button: picks video files once the permissions are there. */
public class VideoUploadClickListener implements View.OnClickListener {
    public final CreateComplaintsActivity activity;

    public VideoUploadClickListener(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkPermissionsAndPick("Add Video", MediaKind.VIDEO);
    }
}
