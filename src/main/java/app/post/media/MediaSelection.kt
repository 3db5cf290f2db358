/*
 * Keeps an ordered list of picked media, turning each uri into an image, video or document object
 * by its mime type and telling listeners the new count after each successful add or remove.
 * addMedia is where the other add methods end up: it resolves the mime type, builds the object,
 * fills its fields, puts it at the front of the list and then fires onAddListeners. The query and
 * remove methods read the same list. maxSelection lives in the companion, so it is shared by all
 * instances, and here it is only used to work out the remaining count.
 */
package app.post.media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.post.media.types.ImageMedia
import app.post.media.types.Media
import app.post.media.types.VideoMedia
import app.prefs.AppUtils
import com.esafirm.imagepicker.model.Image
import com.ff21.community.R

class MediaSelection {
    companion object {
        /**
         * addMedia does not consult this; only getRemainingCount reads it.
         */
        var maxSelection = 10
    }

    /**
     * Newest first: addMedia inserts at index 0, so index 0 in getMedia and removeMedia is the
     * most recent addition.
     */
    private val mediaList = ArrayList<Media>()

    /**
     * Each listener receives the list size after the change; null entries are allowed and skipped
     * when invoked.
     */
    val onAddListeners: MutableList<((count: Int) -> Unit)?> by lazy {
        ArrayList<((count: Int) -> Unit)?>()
    }
    val onRemoveListeners: MutableList<((count: Int) -> Unit)?> by lazy {
        ArrayList<((count: Int) -> Unit)?>()
    }

    @Suppress("unused")
    enum class MediaType2(val value: Byte) {
        IMAGE(1),
        VIDEO(2),
        DOCUMENT(3)
    }

    @Suppress("unused")
    enum class UploadStatus(val value: Byte) {
        NOT_STARTED(1),
        UPLOADING(2),
        FAILED(3),
        UPLOADED(4),
        DELETED(5)
    }

    fun addMediaFromUri(
        context: Context,
        uri: Uri,
        id: String = "",
        fileName: String = ""
    ): Media? {
        // Passes an empty extra uri, so a document added this way always ends up with a type icon
        // as its extra uri.
        return addMedia(context, uri, Uri.EMPTY, id, fileName)
    }

    fun addMediaFromImages(context: Context, images: List<Image>?) {
        if (!images.isNullOrEmpty()) {
            for (image: Image in images) {
                // A plain file path parses to a uri with no scheme, so addMedia resolves its type
                // from the extension rather than the content resolver.
                val uri = Uri.parse(image.path)
                addMediaFromUri(context, uri)
            }
        }
    }

    fun addMedia(
        context: Context,
        mediaUri: Uri,
        extraUri: Uri,
        id: String = "",
        fileName: String = ""
    ): Media? {
        // Reassigned by the icon branch below to hold the icon uri, after media.uri has already
        // taken the original value.
        @Suppress("NAME_SHADOWING") var mediaUri = mediaUri
        if (mediaUri == Uri.EMPTY)
            return null

        // Content uris ask the resolver, which may return null and so produce no media; every
        // other uri goes by its file extension.
        val mimeType: String? =
            if (mediaUri.scheme == ContentResolver.SCHEME_CONTENT) {
                context.contentResolver.getType(mediaUri)
            } else {
                var ext = MimeTypeMap.getFileExtensionFromUrl(mediaUri.toString())
                val removeUri = mediaUri.toString()
                if (ext.isEmpty()) {
                    // The last dot in the file name is used, so "photo.tar.gz" yields "gz" as the extension.
                    val index = removeUri.lastIndexOf('.')
                    if (index > removeUri.lastIndexOf('/') && removeUri.length > index + 1) {
                        ext = removeUri.substring(index + 1)
                    }
                }

                var nsType =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                // Unknown extensions are treated as images
                if (nsType == null) {
                    nsType = "image/*"
                }
                nsType
            }
        // Only image and video types and the seven listed office and PDF prefixes produce media;
        // anything else, such as "text/plain", returns null before anything is added or announced.
        val media: Media? =
            if (mimeType.isNullOrEmpty()) {
                null
            } else {
                when {
                    mimeType.startsWith("image") -> {
                        ImageMedia()
                    }
                    mimeType.startsWith("video") -> {
                        VideoMedia()
                    }
                    mimeType.startsWith("application/pdf") ||
                        mimeType.startsWith("application/msword") ||
                        mimeType.startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ||
                        mimeType.startsWith("application/vnd.ms-powerpoint") ||
                        mimeType.startsWith("application/vnd.openxmlformats-officedocument.presentationml.presentation") ||
                        mimeType.startsWith("application/vnd.ms-excel") ||
                        mimeType.startsWith("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") -> {
                        DocumentMedia()
                    }
                    else -> {
                        null
                    }
                }
            }

        if (media == null)
            return null

        media.id = id
        // An empty fileName asks AppUtils to derive one from the uri; the non-null assertion
        // throws if it returns null.
        media.fileName =
            if (fileName == "")
                AppUtils.getFileName(context.contentResolver, mediaUri, true)!!
            else fileName
        // Cannot be null here, because the null or empty case already returned above.
        media.mimeType = mimeType!!
        media.uri = mediaUri

        // Documents without a preview get an icon matching their type
        if (media.mediaType == MediaType2.DOCUMENT && extraUri == Uri.EMPTY) {
            // Matches the whole mime type, so a document type that passed the prefix checks but
            // carries extra parameters falls through to the generic icon.
            when (mimeType) {
                "application/pdf" ->
                    mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_pdf)
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" ->
                    mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_xls)
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword" ->
                    mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_word)
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation" ->
                    mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_ppt)
                else -> mediaUri = AppUtils.getResourceUri(context, R.drawable.icon_doc)
            }
            media.extraUri = mediaUri
        } else {
            media.extraUri = extraUri
        }

        // Inserted before the listeners run, so each listener sees a count that already includes
        // this item.
        mediaList.add(
            0,
            media
        )

        for (it in onAddListeners)
            it?.invoke(getMediaCount())

        return media
    }

    fun getImages(): List<ImageMedia> {
        // Filters by mediaType before casting, so the cast only sees items that report themselves
        // as images.
        return mediaList.filter {
            it.mediaType == MediaType2.IMAGE
        }.map {
            it as ImageMedia
        }
    }

    fun getVideos(): List<VideoMedia> {
        return mediaList.filter {
            it.mediaType == MediaType2.VIDEO
        }.map {
            it as VideoMedia
        }
    }

    fun getMedia(index: Int): Media? {
        if (index >= mediaList.size)
            return null

        return mediaList[index]
    }

    fun getMediaCount(): Int {
        return mediaList.size
    }

    fun getAllMedia(): List<Media> {
        // Returns a copy, so callers cannot change the internal list through it.
        return mediaList.toList()
    }

    fun getRemainingCount(): Int {
        // With maxSelection 10 and 12 items the difference is -2, which is clamped to 0.
        val count = maxSelection - getMediaCount()
        return if (count <= 0)
            0
        else
            return count
    }

    fun hasDocuments(): Boolean {
        // Stops at the first match; an empty list gives false.
        mediaList.forEach {
            if (it.mediaType == MediaType2.DOCUMENT)
                return true
        }
        return false
    }

    fun hasImages(): Boolean {
        mediaList.forEach {
            if (it.mediaType == MediaType2.IMAGE)
                return true
        }
        return false
    }

    fun hasVideos(): Boolean {
        mediaList.forEach {
            if (it.mediaType == MediaType2.VIDEO)
                return true
        }
        return false
    }

    fun removeMedia(index: Int): Media? {
        // An index at or past the end returns null and fires no listeners.
        if (index >= mediaList.size)
            return null

        val item = mediaList.removeAt(index)

        // Runs after removal, so listeners receive the reduced count.
        for (it in onRemoveListeners)
            it?.invoke(getMediaCount())

        return item
    }
}
