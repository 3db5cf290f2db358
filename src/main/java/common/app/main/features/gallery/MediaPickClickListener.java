package common.app.main.features.gallery;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.fenroza.app.features.gallery.CommunitiesGallery;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * A gallery add button: opens its picker. Where the platform has the storage read permission
 * (Android 12 and older) and the user has not given it yet, it is asked for first and the picker
 * opens once it is granted.
 */
public abstract class MediaPickClickListener implements View.OnClickListener {
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public final CommunitiesGallery gallery;

    protected MediaPickClickListener(CommunitiesGallery gallery) {
        this.gallery = gallery;
    }

    /** Opens the picker. */
    protected abstract void pick();

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 || PermissionUtils.hasSelfPermissions(gallery, PERMISSIONS)) {
            pick();
            return;
        }
        PendingPermissionRequest.callback = new GrantableRequest() {
            @Override
            public void grant() {
                pick();
            }

            @Override
            public void proceed() {
                ActivityCompat.requestPermissions(gallery, PERMISSIONS, 1);
            }

            @Override
            public void cancel() {
            }
        };
        PendingPermissionRequest.callback.proceed();
    }
}
