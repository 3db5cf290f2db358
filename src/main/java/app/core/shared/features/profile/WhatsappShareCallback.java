/*
 * Uses the same parent share, pinned to another app package; the display name feeds the toast and
 * the analytics event.
 */
package app.core.shared.features.profile;

import com.fenroza.app.features.userprofile.PhotoPreviewFragment;

/**
 * Shares the downloaded photo to WhatsApp.
 */
public class WhatsappShareCallback extends ImageShareCallback {

    public WhatsappShareCallback(PhotoPreviewFragment fragment) {
        super(fragment, "com.whatsapp", "WhatsApp");
    }
}
