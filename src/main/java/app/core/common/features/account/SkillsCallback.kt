/*
 * Replaces the suggestion adapter's whole list with the response's data array and redraws it. An
 * invalid response leaves the earlier suggestions showing, and network failures go to
 * ApiCallback's own onFailure.
 */
package app.core.common.features.account

import app.network.interceptor.ApiCallback
import com.fenroza.app.features.account.SkillSelectionActivity
import com.fenroza.app.network.ServiceManager
import com.google.gson.JsonElement
import retrofit2.Response

/** The server's skills matching the search ({"data": [{"id", "name"}]}): shown as suggestions. */
class SkillsCallback(private val activity: SkillSelectionActivity) : ApiCallback<JsonElement>() {
    override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
        if (!ServiceManager.isResponseValid(body, response)) return
        // The !! assumes a response that passed isResponseValid has a body.
        activity.adapter.skills = body!!.asJsonObject.getAsJsonArray("data")
        activity.adapter.notifyDataSetChanged()
    }
}
