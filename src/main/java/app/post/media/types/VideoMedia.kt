package app.post.media.types

import android.net.Uri
import app.post.media.MediaSelection
import com.google.gson.JsonObject

/**
 * A picked video of a post; extraUri is its thumbnail, serverUri where the server keeps it once
 * uploaded.
 */
class VideoMedia : Media() {

    override val mediaType: MediaSelection.MediaType2
        get() = MediaSelection.MediaType2.VIDEO

    override val jsonObject: JsonObject
        get() {
            val obj = JsonObject()
            val url = (if (serverUri != Uri.EMPTY) serverUri else uri).toString()
            obj.addProperty("type", "VIDEO")
            obj.addProperty("video", url)
            obj.addProperty("url", url)
            obj.addProperty("thumbnail", if (extraUri != Uri.EMPTY) extraUri.toString() else "")
            return obj
        }

    /** The attachment as a form field carries it. */
    override fun toString(): String = jsonObject.toString()
}
