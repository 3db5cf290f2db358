package com.fenroza.app.features.account

import android.view.View
import android.widget.LinearLayout

/** A tap on a chosen filter item's chip takes it out of its filter and off the screen. */
class ChipClickListener(
    private val activity: NotifyCommunityActivity,
    private val chipContainer: LinearLayout,
    private val itemType: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = view.tag as? AutoCompleteAdapter.Suggestion ?: return
        chipContainer.removeView(view)
        // Assigning the changed list back hides the filter once it is empty and recounts the audience.
        when (itemType) {
            NotifyCommunityActivity.buildingType -> activity.selectedBuilding = activity.selectedBuilding.apply { remove(item) }
            NotifyCommunityActivity.cityType -> activity.selectedCity = activity.selectedCity.apply { remove(item) }
            NotifyCommunityActivity.schoolType -> activity.selectedSchool = activity.selectedSchool.apply { remove(item) }
            NotifyCommunityActivity.collegeType -> activity.selectedCollege = activity.selectedCollege.apply { remove(item) }
            NotifyCommunityActivity.workplaceType -> activity.selectedWorkplace = activity.selectedWorkplace.apply { remove(item) }
            NotifyCommunityActivity.hometownType -> activity.selectedHometown = activity.selectedHometown.apply { remove(item) }
            NotifyCommunityActivity.professionType -> {
                activity.professionSelector?.unselectItem(item.text)
                activity.selectedProfession = activity.selectedProfession.apply { remove(item) }
            }
            else -> {
                activity.profileTypeSelector?.unselectItem(item.text)
                activity.selectedProfileType = activity.selectedProfileType.apply { remove(item) }
            }
        }
    }
}
