package c.a.a.b.e0;

import android.Manifest;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.fenroza.app.features.onboarding.GetOnboardingPictureActivity;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * The photo permission for the profile-picture step: with it the picker opens at once; without it
 * the permission is asked for (request 11) and the picker opens when it is granted (the screen's
 * onRequestPermissionsResult runs {@link #callback}).
 */
public final class PhotoPermissions {
    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final int REQUEST_CODE = 11;

    /** What runs once the pending request is granted; cleared by the screen after the answer. */
    public static GrantableRequest callback;

    private PhotoPermissions() {
    }

    public static void openPhotoPickerWithPermissionCheck(final GetOnboardingPictureActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.openPhotoPicker();
            return;
        }
        callback = new GrantableRequest() {
            @Override
            public void grant() {
                activity.openPhotoPicker();
            }

            @Override
            public void proceed() {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
            }

            @Override
            public void cancel() {
            }
        };
        callback.proceed();
    }
}
