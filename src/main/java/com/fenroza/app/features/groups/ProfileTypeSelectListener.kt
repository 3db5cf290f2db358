package com.fenroza.app.features.groups

import com.fenroza.app.features.account.AutoCompleteAdapter
import com.fenroza.app.features.account.MultiSelectAdapter

/** A ticked profile type joins the group's audience; an unticked one leaves it. */
class ProfileTypeSelectListener(private val activity: CreateGroupActivity) : MultiSelectAdapter.SelectionListener {
    override fun onSelectionChanged(position: Int, name: String, selected: Boolean) {
        val item = AutoCompleteAdapter.Suggestion(name, name)
        activity.selectedProfileType = activity.selectedProfileType.apply { remove(item); if (selected) add(item) }
    }
}
