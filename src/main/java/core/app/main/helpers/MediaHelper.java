package core.app.main.helpers;

import app.post.media.MediaSelection;

/**
 * Keeps the media a form has picked.
 */
public class MediaHelper {
    private final MediaSelection mediaHandler = new MediaSelection();

    public MediaSelection getMediaHandler() {
        return mediaHandler;
    }
}
