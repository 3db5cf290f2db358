package com.fenroza.app.features.account

import com.ff21.community.R
import com.jaredrummler.materialspinner.MaterialSpinner

/**
 * The tick list of one multi-select filter (professions or profile types) of the notify screen:
 * a ticked name joins the filter's chosen items, an unticked one leaves it with its chip.
 */
class SelectionController(
    private val activity: NotifyCommunityActivity,
    names: List<String>,
    private val itemType: Byte
) : MultiSelectAdapter.SelectionListener {
    val adapter = MultiSelectAdapter(activity, names.map { it to false }, this)

    init {
        val spinnerId = if (itemType == NotifyCommunityActivity.professionType) R.id.ms_Profession else R.id.ms_profile_type
        activity.findViewById<MaterialSpinner>(spinnerId).setAdapter(adapter)
    }

    override fun onSelectionChanged(position: Int, name: String, selected: Boolean) {
        val item = AutoCompleteAdapter.Suggestion(name, name)
        if (selected) {
            val list = chosen()
            if (!list.contains(item)) list.add(item)
            assign(list)
        } else {
            remove(item)
        }
    }

    /** Unticks the name, e.g. when its chip is removed or the filter cleared. */
    fun unselectItem(text: String) {
        val index = adapter.items.indexOfFirst { it.first == text }
        if (index >= 0) {
            adapter.items[index] = text to false
            adapter.notifyDataSetChanged()
        }
    }

    private fun remove(item: AutoCompleteAdapter.Suggestion) {
        val chipContainerId = if (itemType == NotifyCommunityActivity.professionType) R.id.ll_SelectedProfession else R.id.ll_selected_profile_type
        val chips = activity.findViewById<android.widget.LinearLayout>(chipContainerId)
        (0 until chips.childCount).map { chips.getChildAt(it) }.firstOrNull { it.tag == item }?.let { chips.removeView(it) }
        val list = chosen()
        list.remove(item)
        assign(list)
    }

    private fun chosen() =
        if (itemType == NotifyCommunityActivity.professionType) activity.selectedProfession else activity.selectedProfileType

    private fun assign(list: ArrayList<AutoCompleteAdapter.Suggestion>) {
        if (itemType == NotifyCommunityActivity.professionType) activity.selectedProfession = list
        else activity.selectedProfileType = list
    }
}
