package app.createpost.ui

import app.cache.StaticCache
import app.meetups.model.InterestItem
import app.network.interceptor.ApiCallback
import com.fenroza.app.network.ServiceManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.Response

// The people-to-meet options and tags the create-post screen offers as chips. Each loader asks the
// server (its lists are not paged, so page 0 is the whole list), keeps the answer in StaticCache
// and hands it to onLoaded; a list already cached is handed over without asking again.

fun loadAllPeopleToMeet(page: Int, onLoaded: (List<InterestItem>) -> Unit) =
    load(StaticCache.CREATE_POST_PREFERENCE_LIST_ALL, ServiceManager.api.getPeopleToMeetOptions(), "data", onLoaded) {
        StaticCache.CREATE_POST_PREFERENCE_LIST_ALL = it
    }

fun loadTopPeopleToMeet(page: Int, onLoaded: (List<InterestItem>) -> Unit) =
    load(StaticCache.CREATE_POST_PREFERENCE_LIST, ServiceManager.api.getMyPeopleToMeetOptions(), "data", onLoaded) {
        StaticCache.CREATE_POST_PREFERENCE_LIST = it
    }

fun loadAllTags(page: Int, onLoaded: (List<InterestItem>) -> Unit) =
    load(StaticCache.CREATE_POST_TAG_LIST_ALL, ServiceManager.api.getAllTags(), "tags", onLoaded) {
        StaticCache.CREATE_POST_TAG_LIST_ALL = it
    }

fun loadTopTags(page: Int, onLoaded: (List<InterestItem>) -> Unit) =
    load(StaticCache.CREATE_POST_TAG_LIST, ServiceManager.api.getUserTags("CREATE_POST"), "tags", onLoaded) {
        StaticCache.CREATE_POST_TAG_LIST = it
    }

private fun load(
    cached: List<InterestItem>?,
    call: Call<JsonElement>,
    key: String,
    onLoaded: (List<InterestItem>) -> Unit,
    keep: (MutableList<InterestItem>) -> Unit
) {
    if (cached != null) {
        onLoaded(cached)
        return
    }
    call.enqueue(object : ApiCallback<JsonElement>() {
        override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
            if (!ServiceManager.isSuccessful(body, response)) return
            val items = body!!.asJsonObject.getAsJsonArray(key)
                ?.map { Gson().fromJson(it, InterestItem::class.java) }?.toMutableList() ?: return
            keep(items)
            onLoaded(items)
        }
    })
}
