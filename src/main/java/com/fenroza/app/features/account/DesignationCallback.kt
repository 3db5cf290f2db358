/*
 * Turns the community's profession list into the notify screen's profession selector. A failed,
 * non-object or empty reply, or a finishing activity, leaves the selector unset.
 */
package com.fenroza.app.features.account

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The community's professions ({"data": [names]}) become the notify screen's profession ticks. */
class DesignationCallback(private val activity: NotifyCommunityActivity) : Callback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        val body = response.body() ?: return
        if (!response.isSuccessful || !body.isJsonObject || activity.isFinishing) return
        val data = body.asJsonObject.getAsJsonArray("data") ?: return
        // Each entry can be a plain string or an object whose "name" is used.
        val names = data.map { (if (it.isJsonObject) it.asJsonObject.get("name") else it).asString }
        activity.professionSelector = SelectionController(activity, names, NotifyCommunityActivity.professionType)
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {}
}
