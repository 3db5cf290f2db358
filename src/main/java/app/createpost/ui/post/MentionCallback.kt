package app.createpost.ui.post

import app.createpost.ui.CreatePostFragment
import app.createpost.ui.MentionSuggestions
import app.network.interceptor.ApiCallback
import com.ff21.community.R
import com.fenroza.app.custom.mention.MentionEditText
import com.google.gson.JsonElement
import retrofit2.Response

/**
 * Shows the members found for the mention being typed in CreatePostFragment's description (the
 * Java app.createpost.ui.MentionCallback serves the admin post screen).
 */
class MentionCallback(val fragment: CreatePostFragment) : ApiCallback<JsonElement>() {

    override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
        val editText = fragment.findViewCached(R.id.tv_PostDescription) as? MentionEditText ?: return
        MentionSuggestions.show(editText, body, response)
    }
}
