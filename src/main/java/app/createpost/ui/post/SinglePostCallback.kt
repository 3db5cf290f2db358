/*
 * Fills CreatePostFragment from the server's copy of the post being edited. After a successful
 * call with the view still present, it reads the first post. The title and link preview go into
 * the fragment's postModel, each media URL goes to the media viewer, and the text goes to the
 * description. It then splits people_to_meet between tags and people to meet.
 */
package app.createpost.ui.post

import android.net.Uri
import app.createpost.ui.CreatePostFragment
import app.meetups.model.InterestItem
import app.meetups.model.PostModel
import app.network.interceptor.ApiCallback
import com.ff21.community.R
import com.fenroza.app.custom.emoji.EmojiconEditText
import com.fenroza.app.features.posts.create.PostMediaViewerWidget
import com.fenroza.app.network.ServiceManager
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import retrofit2.Response

/**
 * Fills CreatePostFragment with the post being edited as the server has it: text, link preview,
 * media, tags and people to meet (the last of "people_to_meet", as submitPost sends them). The Java
 * app.createpost.ui.SinglePostCallback serves the recommendation and admin post screens.
 */
class SinglePostCallback(val fragment: CreatePostFragment) : ApiCallback<JsonElement>() {

    override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
        // An answer arriving after the fragment's view is gone is ignored, so findViewCached is
        // never reached without views.
        if (!ServiceManager.isSuccessful(body, response) || fragment.view == null) return
        val posts = body!!.asJsonObject.getAsJsonArray("posts") ?: return
        // A missing or empty "posts" array leaves the fragment unchanged.
        if (posts.size() == 0) return
        val post = posts[0].asJsonObject
        val model = fragment.postModel
        // The title is always overwritten, with "" when the post has none.
        model.title = string(post, "title")

        val viewer = fragment.findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget
        val previewLink = string(post, "preview_link")
        if (previewLink.isNotEmpty()) {
            val preview = PostModel.Preview()
            preview.url = previewLink
            preview.title = string(post, "preview_title")
            preview.source = string(post, "preview_source")
            preview.image_url = string(post, "preview_image")
            // The preview is replaced only when the post has a link; otherwise any preview already
            // in the model stays.
            model.preview = preview
        }
        post.getAsJsonArray("media")?.forEach {
            val url = string(it.asJsonObject, "url")
            if (url.isNotEmpty()) viewer.addMedia(Uri.parse(url))
        }
        model.preview?.let {
            // The link preview is shown only when no media was added, so media takes the viewer's
            // place.
            if (viewer.size == 0) viewer.showLinkPreview(Uri.parse(it.image_url), it)
        }

        val description = fragment.findViewCached(R.id.tv_PostDescription) as EmojiconEditText
        description.setText(string(post, "text"))
        description.setSelection(description.length())

        val topics = post.getAsJsonArray("people_to_meet")?.map {
            Gson().fromJson(it, InterestItem::class.java)
        } ?: emptyList()
        // All entries but the last become tags and the last becomes people to meet; for example,
        // A, B, C gives tags A and B and person C, and a single entry gives only people to meet.
        topics.dropLast(1).forEach { fragment.addTag(it) }
        topics.lastOrNull()?.let { fragment.addPeopleToMeet(it) }
    }

    private fun string(json: JsonObject, key: String): String =
        if (json.has(key) && !json.get(key).isJsonNull) json.get(key).asString else ""
}
