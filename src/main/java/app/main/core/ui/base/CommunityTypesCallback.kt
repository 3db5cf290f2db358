/*
 * Checks the server's answer and, when it carries a "data" array, gives that same array to the
 * activity and its adapter and redraws the list.
 */
package app.main.core.ui.base

import app.network.interceptor.ApiCallback
import com.fenroza.app.features.onboarding.CollectCommunityInfoActivity
import com.fenroza.app.network.ServiceManager
import com.google.gson.JsonElement
import retrofit2.Response

/** The kinds of community from the server fill the community type list. */
class CommunityTypesCallback(val activity: CollectCommunityInfoActivity) : ApiCallback<JsonElement>() {
    override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
        // A rejected answer, a null body or an answer without "data" returns early, so the list
        // keeps its old rows.
        if (!ServiceManager.isSuccessful(body, response)) {
            return
        }
        val answer = body?.asJsonObject ?: return
        if (!answer.has("data")) {
            return
        }
        val types = answer.getAsJsonArray("data")
        activity.resultList = types
        activity.adapter?.resultList = types
        activity.adapter?.notifyDataSetChanged()
    }
}
