package com.core.app.features.posts.create;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import androidx.core.app.ActivityCompat;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

import java.util.List;

import permissions.dispatcher.GrantableRequest;

/**
 * The permissions picking media needs (camera, storage), and the pick waiting for them: once they
 * are granted the screen's picker opens for the kind that was asked for.
 */
public final class PendingPermissions {
    public static final String[] permissions = {CAMERA, READ_EXTERNAL_STORAGE};
    public static GrantableRequest pendingRequest;

    private PendingPermissions() {
    }

    /** A pick of one media kind that waits for the permissions. */
    public static final class Request implements GrantableRequest {
        public final CreateComplaintsActivity activity;
        public final int requestCode;
        public final List<String> required;
        public final MediaKind mediaKind;
        public final String event;

        public Request(CreateComplaintsActivity activity, int requestCode, List<String> required, MediaKind mediaKind, String event) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.required = required;
            this.mediaKind = mediaKind;
            this.event = event;
        }

        @Override
        public void proceed() {
            ActivityCompat.requestPermissions(activity, required.toArray(new String[0]), requestCode);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            activity.pickMedia(mediaKind);
        }
    }
}
