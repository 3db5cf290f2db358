// Stand-in for esafirm's image picker (not served): the picker type one screen passes on.
package com.esafirm.imagepicker.features;

/**
 * The kind of media a single-kind picker offers. Its constants share their names with
 * {@link PickerMediaType}, so {@code PickerMediaType.valueOf(type.name())} gives the media type.
 */
public enum ImagePickerType {
    IMAGE
}
