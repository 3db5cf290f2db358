package com.fenroza.app.features.groups

import android.view.View
import android.widget.LinearLayout
import com.fenroza.app.features.account.AutoCompleteAdapter

/** A tap on a chosen item's chip takes it out of its category and off the form. */
class ChipRemoveListener(
    private val activity: CreateGroupActivity,
    private val chipContainer: LinearLayout,
    private val categoryType: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = view.tag as? AutoCompleteAdapter.Suggestion ?: return
        CreateGroupActivity.findChildWithTag(activity, chipContainer, item)?.let { chipContainer.removeView(it) }
        // The delegates only add chips, so the list is changed in place and the section hidden
        // once it is empty.
        val list = when (categoryType.toInt()) {
            29 -> activity.selectedCity
            31 -> activity.selectedCollege
            32 -> activity.selectedWorkplace
            33 -> activity.selectedHometown
            28 -> activity.selectedInterest
            30 -> activity.selectedProfession
            else -> activity.selectedProfileType
        }
        list.remove(item)
        if (list.isEmpty()) {
            (chipContainer.parent as? View)?.visibility = View.GONE
        }
    }
}
