package app.createpost.ui

import android.app.Activity
import android.widget.Toast
import app.network.interceptor.ApiCallback
import com.ff21.community.R
import com.fenroza.app.network.ServiceManager
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Response

/**
 * Ends a text-only post sent by CreatePostFragment: once the server has the new post the screen
 * closes with RESULT_OK (the feed refreshes); a refusal or a lost connection says so and keeps the
 * form.
 */
open class CreatePostCallback(val fragment: CreatePostFragment) : ApiCallback<JsonElement>() {

    override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
        val activity = fragment.activity ?: return
        if (ServiceManager.isSuccessful(body, response)) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        } else {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onFailure(call: Call<JsonElement>, t: Throwable) {
        super.onFailure(call, t)
        fragment.activity?.let {
            Toast.makeText(it, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }
}
