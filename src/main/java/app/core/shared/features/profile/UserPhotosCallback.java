package app.core.shared.features.profile;

import com.fenroza.app.features.userprofile.PhotoPreviewActivity;

/**
 * A further page of a user's photos for the preview pager.
 */
public class UserPhotosCallback extends PhotoPageCallback {

    public UserPhotosCallback(PhotoPreviewActivity activity) {
        super(activity);
    }
}
