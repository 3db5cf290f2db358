package core.app.main.features.posts.create;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.app.shared.features.posts.create.MediaSelectionListener;

import permissions.dispatcher.PermissionUtils;

/**
 * The camera and storage permissions the citizen news media picker needs (request code 5), and
 * the pick waiting for them.
 */
public final class CitizenNewsPermissionDispatcher {

    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** A step that runs once its permissions are granted. */
    public interface PendingRequest {
        void execute();
    }

    /** Run by the screen when every permission was granted, then cleared. */
    public static PendingRequest pendingRequest;

    private CitizenNewsPermissionDispatcher() {
    }

    /** Opens the picker of the listener's screen, asking for the permissions first when missing. */
    public static void openMediaPicker(final MediaSelectionListener listener) {
        if (!(listener instanceof Activity)) {
            listener.openMediaPicker(2);
            return;
        }
        Activity activity = (Activity) listener;
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            listener.openMediaPicker(2);
        } else {
            pendingRequest = new PendingRequest() {
                @Override
                public void execute() {
                    listener.openMediaPicker(2);
                }
            };
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 5);
        }
    }
}
