/*
 * Turns a successful profile-types answer into a new SelectionController for the notify screen,
 * which replaces its profileTypeSelector. An unusable answer, a closing screen or a failed call
 * leaves the screen unchanged.
 */
package com.fenroza.app.features.account

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The community's profile types ({"data": [{name}]}) become the notify screen's profile type ticks. */
class ProfileTypeCallback(private val activity: NotifyCommunityActivity) : Callback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        val body = response.body() ?: return
        if (!response.isSuccessful || !body.isJsonObject || activity.isFinishing) return
        val data = body.asJsonObject.getAsJsonArray("data") ?: return
        // An entry is read by its "name" field when it is an object, otherwise as a plain value.
        val names = data.map { (if (it.isJsonObject) it.asJsonObject.get("name") else it).asString }
        activity.profileTypeSelector = SelectionController(activity, names, NotifyCommunityActivity.profileType)
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {}
}
