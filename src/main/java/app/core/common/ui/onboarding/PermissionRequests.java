package app.core.common.ui.onboarding;

import android.Manifest;
import android.os.Build;

/**
 * The permissions the single-page onboarding asks for: reading a photo for the profile picture
 * (request 14) and the location that finds the city (request 15).
 */
public final class PermissionRequests {
    public static final String[] PROFILE_PIC_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private PermissionRequests() {
    }
}
