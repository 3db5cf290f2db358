package app.createpost.ui;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

import permissions.dispatcher.GrantableRequest;

/**
 * The storage permission the admin post needs to read a picked image, and the image pick waiting
 * for it (request code 3).
 */
public final class StoragePermissionHelper {

    public static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The pick to run once the permission is granted; the screen clears it after each answer. */
    public static GrantableRequest pendingRequest;

    private StoragePermissionHelper() {
    }

    /** Opens the image picker of the admin post once the permission is there. */
    public static final class PickImageRequest implements GrantableRequest {
        private final CreateAdminPostActivity activity;

        public PickImageRequest(CreateAdminPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void grant() {
            activity.pickImage();
        }

        @Override
        public void proceed() {
            ActivityCompat.requestPermissions(activity, permissions, 3);
        }

        @Override
        public void cancel() {
        }
    }
}
