package app.main.core.features.tabs;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.GrantableRequest;

/**
 * The permissions the main screen asks for (media, request 16; location, request 17) and the step
 * waiting for each, which onRequestPermissionsResult runs once it is granted.
 */
public class TabScreenPermissions {

    public static final String[] mediaPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static GrantableRequest pendingMediaRequest;
    public static GrantableRequest pendingLocationRequest;
}
