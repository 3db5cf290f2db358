/*
 * Supplies the document picker that MediaPickClickListener opens once storage access is settled.
 * The system chooser returns its result to the gallery activity with REQUEST_PICK_DOCUMENT as the
 * request code.
 */
package common.app.main.features.gallery;

import android.content.Intent;

import com.fenroza.app.features.gallery.CommunitiesGallery;

/**
 * The add button of a document gallery: picks a document (PDF, Word, Excel, PowerPoint or text)
 * from the system's document picker.
 */
public class FabDocumentClickListener extends MediaPickClickListener {
    /**
     * This request code identifies the document result among the gallery's activity results.
     */
    static final int REQUEST_PICK_DOCUMENT = 1201;
    static final String[] DOCUMENT_TYPES = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain"
    };

    public FabDocumentClickListener(CommunitiesGallery gallery) {
        super(gallery);
    }

    @Override
    protected void pick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, DOCUMENT_TYPES);
        gallery.startActivityForResult(Intent.createChooser(intent, "Pick a document"), REQUEST_PICK_DOCUMENT);
    }
}
