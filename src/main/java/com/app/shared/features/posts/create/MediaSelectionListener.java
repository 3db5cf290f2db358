package com.app.shared.features.posts.create;

/**
 * The screen behind a media list of MediaContainerHeader and MultiMediaItemCard: it opens the
 * picker and re-checks its form when the media change.
 */
public interface MediaSelectionListener {

    /** Opens the media picker; type 2 picks images and short videos. */
    void openMediaPicker(int type);

    /** The media changed: the screen checks whether its form can be sent. */
    void updateSubmitButtonState();
}
