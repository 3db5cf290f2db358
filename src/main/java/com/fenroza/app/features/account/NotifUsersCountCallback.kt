package com.fenroza.app.features.account

import com.ff21.community.R
import com.fenroza.app.features.posts.create.PostVisibilityCardView
import app.network.interceptor.ApiCallback
import com.fenroza.app.network.ServiceManager
import com.google.gson.JsonElement
import retrofit2.Response

/** The number of members the chosen audience reaches ({"count"}): shown and checked by the screen. */
class NotifUsersCountCallback(private val activity: NotifyCommunityActivity) : ApiCallback<JsonElement>() {
    override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
        if (!ServiceManager.isSuccessful(body, response) || activity.isFinishing) return
        // "Only me" reaches one member whatever the filters count.
        if (activity.findViewById<PostVisibilityCardView>(R.id.pvcv_OnlyMe).chosen) return
        activity.usersCount = body!!.asJsonObject.get("count").asInt
    }
}
