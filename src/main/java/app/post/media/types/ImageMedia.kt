package app.post.media.types

import android.net.Uri
import app.post.media.MediaSelection
import com.google.gson.JsonObject

/**
 * A picked image (or GIF) of a post. Before upload base64String holds the image read for the
 * request; afterwards serverUri is where the server keeps it.
 */
class ImageMedia : Media() {

    var base64String: String? = null

    val isGif: Boolean
        get() = mimeType.equals("image/gif", ignoreCase = true)

    override val mediaType: MediaSelection.MediaType2
        get() = MediaSelection.MediaType2.IMAGE

    override val jsonObject: JsonObject
        get() {
            val obj = JsonObject()
            val url = (if (serverUri != Uri.EMPTY) serverUri else uri).toString()
            obj.addProperty("type", if (isGif) "GIF" else "IMAGE")
            obj.addProperty("image", url)
            obj.addProperty("url", url)
            return obj
        }

    /** The attachment as a form field carries it. */
    override fun toString(): String = jsonObject.toString()
}
