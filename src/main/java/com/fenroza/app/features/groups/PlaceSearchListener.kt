package com.fenroza.app.features.groups

import android.widget.AutoCompleteTextView
import com.ff21.community.R

/**
 * Searches the places of one field of the audience form: 0 cities and areas, 1 colleges,
 * 2 workplaces, 3 hometowns.
 */
class PlaceSearchListener(private val which: Int, private val activity: CreateGroupActivity) : (String) -> Unit {
    override fun invoke(query: String) {
        val (type, fieldId) = when (which) {
            1 -> "TYPE_COLLEGE" to R.id.actv_CollegePlace
            2 -> "TYPE_WORKPLACE" to R.id.actv_WorkplacePlace
            3 -> "TYPE_HOMETOWN" to R.id.actv_HometownPlace
            else -> "TYPE_AREA_CITY" to R.id.actv_CityPlace
        }
        val field = activity.findViewById<AutoCompleteTextView>(fieldId) ?: return
        CreateGroupActivity.searchCity(activity, query, type, field)
    }
}
