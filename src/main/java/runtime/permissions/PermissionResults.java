package runtime.permissions;

import android.content.pm.PackageManager;

/**
 * Reads the answer to a permission request.
 */
public final class PermissionResults {

    private PermissionResults() {
    }

    /** True when the user granted every permission asked (and at least one was asked). */
    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
