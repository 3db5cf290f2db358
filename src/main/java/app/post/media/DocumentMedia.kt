/*
 * Represents a picked document with two extra uris. setExtraUri sends http uris to the preview
 * slot and all others to fallbackUri, and getExtraUri prefers the preview. The JSON carries only
 * the document uri.
 */
package app.post.media

import android.net.Uri
import app.post.media.types.Media
import app.prefs.AppUtils
import com.google.gson.JsonObject

class DocumentMedia : Media() {

    private var extraUriValue: Uri = Uri.EMPTY
    var fallbackUri: Uri = Uri.EMPTY

    // Http preview uris take precedence over the local fallback icon
    override fun getExtraUri(): Uri =
        if (extraUriValue != Uri.EMPTY) {
            extraUriValue
        } else {
            fallbackUri
        }
    /**
     * Any uri AppUtils.isHttpUri rejects lands in fallbackUri, so a later non-http call never
     * clears an earlier http preview.
     */
    override fun setExtraUri(extra: Uri) {
            if (AppUtils.isHttpUri(extra))
                this.extraUriValue = extra
            else
                this.fallbackUri = extra
        }

    override fun getMediaType(): MediaSelection.MediaType2 {
            return MediaSelection.MediaType2.DOCUMENT
        }

    override fun getJsonObject(): JsonObject {
            val obj = JsonObject()
            obj.addProperty("document", uri.toString())
            return obj
        }
}
