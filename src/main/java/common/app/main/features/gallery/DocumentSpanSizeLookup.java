package common.app.main.features.gallery;

import com.arasthel.spannedgridlayoutmanager.SpanSize;

import kotlin.jvm.functions.Function1;

/**
 * Documents sit one a cell in the gallery's two-column grid.
 */
public final class DocumentSpanSizeLookup implements Function1<Integer, SpanSize> {
    public static final DocumentSpanSizeLookup INSTANCE = new DocumentSpanSizeLookup();

    private DocumentSpanSizeLookup() {
    }

    @Override
    public SpanSize invoke(Integer position) {
        return new SpanSize(1, 1);
    }
}
