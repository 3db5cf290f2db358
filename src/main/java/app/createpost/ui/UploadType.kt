package app.createpost.ui

/** What a create-post upload button picks. */
enum class UploadType {
    IMAGE, VIDEO, GIF, DOCUMENT
}
