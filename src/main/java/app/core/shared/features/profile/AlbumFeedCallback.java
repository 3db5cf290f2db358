package app.core.shared.features.profile;

import com.fenroza.app.features.userprofile.PhotoPreviewActivity;

/**
 * A further page of the community album for the preview pager.
 */
public class AlbumFeedCallback extends PhotoPageCallback {

    public AlbumFeedCallback(PhotoPreviewActivity activity) {
        super(activity);
    }
}
