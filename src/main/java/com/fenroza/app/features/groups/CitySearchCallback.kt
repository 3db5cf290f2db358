package com.fenroza.app.features.groups

import android.widget.AutoCompleteTextView
import com.fenroza.app.features.account.AutoCompleteAdapter
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Places matching what is typed ({"data": [{id, name}]}) become the field's suggestions; an answer
 * for an older query (the field moved on) or of another search type is dropped.
 */
class CitySearchCallback(
    private val activity: CreateGroupActivity,
    private val field: AutoCompleteTextView,
    private val callId: String,
    private val searchType: String
) : Callback<JsonElement> {
    private val query = field.text.toString().trim()

    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        val body = response.body() ?: return
        if (!response.isSuccessful || !body.isJsonObject || activity.isFinishing) return
        if (field.text.toString().trim() != query || callId != searchType) return
        val data = body.asJsonObject.getAsJsonArray("data") ?: return
        val suggestions = data.filter { it.isJsonObject }.map {
            val place = it.asJsonObject
            AutoCompleteAdapter.Suggestion(place.get("id")?.asString ?: "", place.get("name")?.asString ?: "")
        }
        (field.adapter as? AutoCompleteAdapter)?.setItems(suggestions)
        if (suggestions.isNotEmpty() && field.hasFocus()) field.showDropDown()
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {}
}
