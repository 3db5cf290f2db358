/*
 * Pins the parent's share to one app's package and display name; the parent builds the intent
 * itself.
 */
package app.core.shared.features.profile;

import com.fenroza.app.features.userprofile.PhotoPreviewFragment;

/**
 * Shares the downloaded photo to Instagram.
 */
public class InstagramShareCallback extends ImageShareCallback {

    public InstagramShareCallback(PhotoPreviewFragment fragment) {
        super(fragment, "com.instagram.android", "Instagram");
    }
}
