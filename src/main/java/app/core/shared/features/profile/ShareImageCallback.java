package app.core.shared.features.profile;

import com.fenroza.app.features.userprofile.PhotoPreviewFragment;

/**
 * Shares the downloaded photo through the share sheet.
 */
public class ShareImageCallback extends ImageShareCallback {

    public ShareImageCallback(PhotoPreviewFragment fragment) {
        super(fragment, null, null);
    }
}
