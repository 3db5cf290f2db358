package com.core.app.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

/** The ticket screen's photo button: picks photo files once the permissions are there. */
public class ImageUploadClickListener implements View.OnClickListener {
    public final CreateComplaintsActivity activity;

    public ImageUploadClickListener(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkPermissionsAndPick("Add Image", MediaKind.IMAGE);
    }
}
