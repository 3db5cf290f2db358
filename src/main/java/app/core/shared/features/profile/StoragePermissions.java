package app.core.shared.features.profile;

import android.Manifest;

/**
 * What saving a photo to the shared Pictures folder needs (request code 12 on the preview screen).
 */
public class StoragePermissions {
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
