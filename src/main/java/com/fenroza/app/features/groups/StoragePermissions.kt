package com.fenroza.app.features.groups

import android.Manifest
import android.os.Build

/** What the group picture picker needs to read: the photos. */
object StoragePermissions {
    @JvmField
    val permissions: Array<String> =
        if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}
