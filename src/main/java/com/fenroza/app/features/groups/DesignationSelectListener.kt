package com.fenroza.app.features.groups

import com.fenroza.app.features.account.AutoCompleteAdapter
import com.fenroza.app.features.account.MultiSelectAdapter

/** A ticked profession joins the group's audience; an unticked one leaves it. */
class DesignationSelectListener(private val activity: CreateGroupActivity) : MultiSelectAdapter.SelectionListener {
    override fun onSelectionChanged(position: Int, name: String, selected: Boolean) {
        val item = AutoCompleteAdapter.Suggestion(name, name)
        activity.selectedProfession = activity.selectedProfession.apply { remove(item); if (selected) add(item) }
    }
}
