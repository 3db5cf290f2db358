/*
 * Fetched professions fill the profession dropdown. The raw array is also kept in AppConfig, and
 * the new adapter is stored on the activity so ClickHandler can clear it later. Ticks go to
 * DesignationSelectListener. A failed call, or an answer without a "data" array, leaves the
 * dropdown as it was.
 */
package com.fenroza.app.features.groups

import app.prefs.AppConfig
import com.ff21.community.R
import com.fenroza.app.features.account.MultiSelectAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.jaredrummler.materialspinner.MaterialSpinner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The community's professions ({"data": [names]}): kept for next time and offered to tick. */
class DesignationCallback(private val activity: CreateGroupActivity) : Callback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        val body = response.body() ?: return
        // A missing body, an error status or a non-object answer ends here without touching the
        // screen.
        if (!response.isSuccessful || !body.isJsonObject) return
        val data: JsonArray = body.asJsonObject.getAsJsonArray("data") ?: return
        AppConfig.designationList = data
        // Both plain strings and objects with "name" are accepted, each starting unticked:
        // ["Doctor", {"name": "Nurse"}] becomes [("Doctor", false), ("Nurse", false)].
        val names = data.map { (if (it.isJsonObject) it.asJsonObject.get("name") else it).asString to false }
        val adapter = MultiSelectAdapter(activity, names, DesignationSelectListener(activity))
        activity.professionAdapter = adapter
        activity.findViewById<MaterialSpinner>(R.id.ms_Profession)?.setAdapter(adapter)
    }

    /**
     * Failures are ignored; the dropdown stays as it was.
     */
    override fun onFailure(call: Call<JsonElement>, t: Throwable) {}
}
