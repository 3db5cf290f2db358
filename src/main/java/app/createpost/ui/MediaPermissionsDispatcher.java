package app.createpost.ui;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.fenroza.app.features.posts.create.CreatePostRecoActivity;

import java.util.List;

import permissions.dispatcher.GrantableRequest;

/**
 * The camera and storage permissions the recommendation's media picker needs, and the pick
 * waiting for them (request code 10).
 */
public final class MediaPermissionsDispatcher {

    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The pick to run once the permissions are granted; the screen clears it after each answer. */
    public static GrantableRequest pendingRequest;

    private MediaPermissionsDispatcher() {
    }

    /**
     * Opens the media picker once the permissions are granted. requestId tells the pick apart in
     * the analytics event; onDenied, when given, runs if the user turns the request down.
     */
    public static final class MediaPickRequest implements GrantableRequest {
        private final CreatePostRecoActivity activity;
        public final int requestId;
        public final List<String> permissions;
        private final Runnable onDenied;

        public MediaPickRequest(CreatePostRecoActivity activity, int requestId, List<String> permissions, Runnable onDenied) {
            this.activity = activity;
            this.requestId = requestId;
            this.permissions = permissions;
            this.onDenied = onDenied;
        }

        @Override
        public void grant() {
            activity.openMediaPicker();
        }

        @Override
        public void proceed() {
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), 10);
        }

        @Override
        public void cancel() {
            if (onDenied != null) {
                onDenied.run();
            }
        }
    }
}
