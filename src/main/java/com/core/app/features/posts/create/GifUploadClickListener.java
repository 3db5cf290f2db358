package com.core.app.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

/** The ticket screen's GIF button: picks GIF files once the permissions are there. */
public class GifUploadClickListener implements View.OnClickListener {
    public final CreateComplaintsActivity activity;

    public GifUploadClickListener(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkPermissionsAndPick("Add GIF", MediaKind.GIF);
    }
}
