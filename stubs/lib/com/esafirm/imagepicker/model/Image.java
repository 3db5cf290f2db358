// Stand-in for esafirm's image picker (not served): one picked item.
package com.esafirm.imagepicker.model;

/**
 * A picked image or video as a local file path.
 */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
