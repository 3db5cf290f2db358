/*
 * Ends the save started on the skill screen. Submitting is switched off first in both outcomes.
 * Then either the saved skills go back to the caller and the screen finishes, or Done is
 * re-enabled with a toast so the user can try again.
 */
package app.core.common.features.account

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.network.interceptor.ApiCallback
import com.fenroza.app.features.account.SkillSelectionActivity
import com.fenroza.app.network.ServiceManager
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Response

/** The saved skills ({"success", "data": [skills]}): handed back to the caller and the screen closed. */
class UpdateSkillsCallback(private val activity: SkillSelectionActivity) : ApiCallback<JsonElement>() {
    override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
        activity.setSubmitting(false)
        if (!ServiceManager.isResponseValid(body, response)) {
            activity.setDoneEnabled(true)
            Toast.makeText(activity, "Could not save your skills", Toast.LENGTH_SHORT).show()
            return
        }
        // Cleared before finishing, since the server now holds the edited list.
        activity.hasChanges = false
        activity.setResult(Activity.RESULT_OK,
            Intent().putExtra("ARG_SKILL", body!!.asJsonObject.getAsJsonArray("data").toString()))
        activity.finish()
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        activity.setSubmitting(false)
        activity.setDoneEnabled(true)
        Toast.makeText(activity, "Could not save your skills", Toast.LENGTH_SHORT).show()
    }
}
