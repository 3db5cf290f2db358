package common.app.main.features.gallery;

import com.fenroza.app.features.gallery.CommunitiesGallery;

/**
 * The add button of a photo gallery: picks a photo (request 98).
 */
public class FabImageClickListener extends MediaPickClickListener {

    public FabImageClickListener(CommunitiesGallery gallery) {
        super(gallery);
    }

    @Override
    protected void pick() {
        gallery.launchMediaPicker(98);
    }
}
