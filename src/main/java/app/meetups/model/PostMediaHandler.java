/*
 * A thin wrapper that forwards counts and kind checks to the one MediaSelection created with it.
 * The image and video lists come back as new ArrayLists that callers may change freely, while
 * getMediaList returns whatever getAllMedia gives.
 */
package app.meetups.model;

import java.util.ArrayList;
import java.util.List;

import app.post.media.MediaSelection;
import app.post.media.types.Media;

/**
 * The media picked for a post, kept in a MediaSelection, sorted by kind for the upload services.
 */
public class PostMediaHandler {

    public final MediaSelection selection = new MediaSelection();

    public int getMediaCount() {
        return selection.getMediaCount();
    }

    public List<Media> getMediaList() {
        return selection.getAllMedia();
    }

    public boolean hasImages() {
        return selection.hasImages();
    }

    public boolean hasVideo() {
        return selection.hasVideos();
    }

    public boolean hasDocument() {
        return selection.hasDocuments();
    }

    public List<Media> getImageMedia() {
        return new ArrayList<>(selection.getImages());
    }

    public List<Media> getVideoMedia() {
        return new ArrayList<>(selection.getVideos());
    }
}
