package core.media.picker.util;

/**
 * A kind of media a screen asks the media picker for. The names match the picker's own
 * PickerMediaType constants.
 */
public enum MediaType {
    IMAGE,
    VIDEO
}
