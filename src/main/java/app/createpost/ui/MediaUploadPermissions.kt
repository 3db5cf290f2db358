package app.createpost.ui

import android.Manifest
import permissions.dispatcher.GrantableRequest

/**
 * The storage permission the create-post media pickers need, and the pick waiting for it
 * (request code REQUEST_ID_MULTIPLE_PERMISSIONS_2).
 */
object MediaUploadPermissions {
    @JvmField
    val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /** The pick to run once the permission is granted; the fragment clears it after each answer. */
    @JvmField
    var pendingRequest: GrantableRequest? = null

    /** Opens the picker for mediaType once the permission is granted. */
    class MediaPickRequest(private val fragment: CreatePostFragment, private val mediaType: UploadType) : GrantableRequest {
        override fun grant() {
            fragment.pickMedia(mediaType)
        }

        override fun proceed() {
            fragment.requestPermissions(PERMISSIONS, REQUEST_ID_MULTIPLE_PERMISSIONS_2)
        }

        override fun cancel() {}
    }
}
