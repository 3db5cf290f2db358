/*
 * Acts on a click according to the number the handler was built with. For 0 it opens the picker if
 * the photo permission is already held; otherwise it asks for that permission, and the answer
 * comes back to the activity's permission-result callback under request code 8. For 1 to 3 it
 * empties one selection list and clears that list's ticks in its adapter. Any other number does
 * nothing.
 */
package com.fenroza.app.features.groups

import android.view.View
import permissions.dispatcher.PermissionUtils

/**
 * The form's small buttons by number: 0 the group picture (asks for storage access first, request
 * 8), 1 clears the profile types, 2 the interests, 3 the professions.
 */
class ClickHandler(private val which: Int, private val activity: CreateGroupActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (which) {
            0 -> if (PermissionUtils.hasSelfPermissions(activity, *StoragePermissions.permissions)) {
                activity.pickImage()
            } else {
                activity.requestPermissions(StoragePermissions.permissions, 8)
            }
            1 -> {
                // The list is cleared in place and assigned back. The adapter is set only after
                // ProfileTypeCallback has delivered the types, so it can still be null here.
                activity.selectedProfileType = activity.selectedProfileType.apply { clear() }
                activity.profileTypeAdapter?.clearSelection()
            }
            2 -> {
                activity.selectedInterest = activity.selectedInterest.apply { clear() }
                activity.interestAdapter?.clearSelection()
            }
            3 -> {
                // professionAdapter is likewise null until DesignationCallback has loaded the
                // professions.
                activity.selectedProfession = activity.selectedProfession.apply { clear() }
                activity.professionAdapter?.clearSelection()
            }
        }
    }
}
