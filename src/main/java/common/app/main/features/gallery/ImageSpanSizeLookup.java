package common.app.main.features.gallery;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.fenroza.app.features.gallery.CommunitiesGallery;

import kotlin.jvm.functions.Function1;

/**
 * Cells of the three-column photo and video grid. A user's own media is a plain grid; the
 * community album is a mosaic in which the first of every nine items takes two cells by two,
 * alternately on the left and on the right.
 */
public final class ImageSpanSizeLookup implements Function1<Integer, SpanSize> {
    public final CommunitiesGallery gallery;

    public ImageSpanSizeLookup(CommunitiesGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public SpanSize invoke(Integer position) {
        if (gallery.isUserProfile) {
            return new SpanSize(1, 1);
        }
        // In each block of nine, item 0 is large on the left; in the next block item 1 is large,
        // so after item 0 fills the left cell it lands on the right.
        int block = position / 9;
        int large = block % 2 == 0 ? 0 : 1;
        return position % 9 == large ? new SpanSize(2, 2) : new SpanSize(1, 1);
    }
}
