package app.post.media.types

import android.net.Uri
import app.post.media.MediaSelection
import com.google.gson.JsonObject

/**
 * One picked attachment of a post: an image, a video or a document. `uri` is the picked source,
 * `extraUri` its preview, `localUri` the file the upload reads (the source until a cached copy
 * replaces it) and `serverUri` where the upload put it (Uri.EMPTY until then; a source that is
 * already an http(s) address, such as the media of a post being edited, is its own server uri).
 */
abstract class Media {

    var id: String = ""
    var fileName: String = ""
    var mimeType: String = ""
    var uri: Uri = Uri.EMPTY
    open var extraUri: Uri = Uri.EMPTY

    private var localCopy: Uri? = null
    var localUri: Uri
        get() = localCopy ?: uri
        set(value) {
            localCopy = value
        }

    private var uploadedUri: Uri = Uri.EMPTY
    var serverUri: Uri
        get() = if (uploadedUri == Uri.EMPTY && (uri.scheme == "http" || uri.scheme == "https")) uri else uploadedUri
        set(value) {
            uploadedUri = value
        }

    abstract val mediaType: MediaSelection.MediaType2

    /**
     * The attachment as the post request sends it.
     */
    abstract val jsonObject: JsonObject
}
