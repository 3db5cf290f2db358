package common.app.main.features.gallery;

import permissions.dispatcher.GrantableRequest;

/**
 * What the gallery does once the storage permission it asked for (request code 1) is granted;
 * cleared once the answer has come.
 */
public class PendingPermissionRequest {
    public static GrantableRequest callback;
}
