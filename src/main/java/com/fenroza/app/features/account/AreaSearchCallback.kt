package com.fenroza.app.features.account

import android.widget.AutoCompleteTextView
import app.network.interceptor.ApiCallback
import com.fenroza.app.network.ServiceManager
import com.google.gson.JsonElement
import retrofit2.Response

/**
 * Places matching what is typed in a notify filter ({"data": [{id, name}]}) become the field's
 * suggestions; an answer for text the field no longer holds is dropped.
 */
class AreaSearchCallback(
    private val activity: NotifyCommunityActivity,
    private val field: AutoCompleteTextView,
    private val query: String,
    private val searchedText: String
) : ApiCallback<JsonElement>() {
    override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
        if (!ServiceManager.isSuccessful(body, response) || activity.isFinishing) return
        if (field.text.toString() != searchedText) return
        val data = body!!.asJsonObject.getAsJsonArray("data") ?: return
        val suggestions = data.filter { it.isJsonObject }.map {
            val place = it.asJsonObject
            AutoCompleteAdapter.Suggestion(place.get("id")?.asString ?: "", place.get("name")?.asString ?: "")
        }
        (field.adapter as? AutoCompleteAdapter)?.setItems(suggestions)
        if (suggestions.isNotEmpty() && field.hasFocus() && query.isNotBlank()) field.showDropDown()
    }
}
