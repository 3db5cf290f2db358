// Stand-in for esafirm's image picker (not served): the kinds of media a pick may return.
package com.esafirm.imagepicker.features;

/**
 * A kind of media the picker offers, with the mime type the system picker is asked for.
 */
public enum PickerMediaType {
    IMAGE("image/*"),
    VIDEO("video/*"),
    GIF("image/gif");

    final String mimeType;

    PickerMediaType(String mimeType) {
        this.mimeType = mimeType;
    }
}
