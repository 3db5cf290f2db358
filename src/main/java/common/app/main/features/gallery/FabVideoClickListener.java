package common.app.main.features.gallery;

import com.fenroza.app.features.gallery.CommunitiesGallery;

/**
 * The add button of a video gallery: picks a video.
 */
public class FabVideoClickListener extends MediaPickClickListener {

    public FabVideoClickListener(CommunitiesGallery gallery) {
        super(gallery);
    }

    @Override
    protected void pick() {
        gallery.launchMediaPicker(99);
    }
}
