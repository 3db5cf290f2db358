/*
 * Sends the form on a tap and reports the outcome back to CreateGroupActivity. A group being
 * edited sends only its title, description and picture. A new group also sends a visibility word
 * and a targeting object, both read from the visibility cards, selection lists and gender spinner
 * at the moment of the tap. One callback serves both requests, and a null body counts as a
 * failure.
 */
package com.fenroza.app.features.groups

import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import com.ff21.community.R
import com.fenroza.app.features.posts.create.PostVisibilityCardView
import com.fenroza.app.network.ServiceManager
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.network.interceptor.ApiCallback
import retrofit2.Call
import retrofit2.Response

/**
 * "Create" (or "Update"): sends the group's title, description and picture, and for a new group
 * made by an admin who it is for (all, invited only, or the chosen interests, places, colleges,
 * workplaces, hometowns, professions, profile types and gender).
 */
class CreateClickListener(
    private val activity: CreateGroupActivity,
    private val title: String,
    private val description: String
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The progress bar replaces the button, so it cannot be tapped again while the request
        // runs.
        activity.headerFragment?.let {
            it.createPostProgress.visibility = View.VISIBLE
            it.postButton.visibility = View.GONE
        }
        val callback = object : ApiCallback<JsonElement>() {
            override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
                if (body == null) {
                    CreateGroupActivity.showCreateError(activity)
                } else {
                    // The title and description passed on are the ones captured when this listener
                    // was built, not re-read from the fields.
                    CreateGroupActivity.handleCreateResponse(activity, body, response, title, description, activity.groupImageUrl)
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                super.onFailure(call, t)
                CreateGroupActivity.showCreateError(activity)
            }
        }
        // In edit mode the visibility and targeting are not sent at all.
        if (activity.isEditMode) {
            ServiceManager.api.updateGroup(activity.meetupId, title, description, activity.groupImageUrl).enqueue(callback)
        } else {
            // targeting() is serialised to a JSON string; for any visibility other than CUSTOM
            // that string is "{}".
            ServiceManager.api.createGroup(title, description, activity.groupImageUrl, activity.meetupType, visibility(), targeting().toString())
                .enqueue(callback)
        }
    }

    /**
     * This is false both when the card is missing from the layout and when it exists but is not
     * chosen.
     */
    private fun chosen(id: Int): Boolean = activity.findViewById<PostVisibilityCardView?>(id)?.chosen == true

    /**
     * A hidden or missing visible-to container forces "ALL" whatever the cards say. With the
     * container shown but no card chosen, the result is also "ALL".
     */
    private fun visibility(): String = when {
        activity.findViewById<View>(R.id.visible_to_container)?.visibility != View.VISIBLE -> "ALL"
        chosen(R.id.group_visibility_invite_only) -> "INVITE_ONLY"
        chosen(R.id.group_visibility_custom) -> "CUSTOM"
        else -> "ALL"
    }

    private fun targeting(): JsonObject {
        val targeting = JsonObject()
        // visibility() is worked out again here, so the check matches the value sent alongside it.
        if (visibility() != "CUSTOM") return targeting
        fun add(key: String, values: List<String>) {
            val array = JsonArray()
            // Duplicates are dropped in first-seen order, e.g. ["a", "a", "b"] becomes ["a", "b"].
            // An empty list still adds its key with [].
            values.distinct().forEach { array.add(it) }
            targeting.add(key, array)
        }
        // Interests, professions and profile types send their text; the place lists send their
        // ids.
        add("interests", activity.selectedInterest.map { it.text })
        add("cities", activity.selectedCity.map { it.id })
        add("colleges", activity.selectedCollege.map { it.id })
        add("workplaces", activity.selectedWorkplace.map { it.id })
        add("hometowns", activity.selectedHometown.map { it.id })
        add("professions", activity.selectedProfession.map { it.text })
        add("profile_types", activity.selectedProfileType.map { it.text })
        // The spinner's item is compared with these exact strings. Any other item, a null
        // selection or a missing spinner sends "all".
        targeting.addProperty("gender", when (activity.findViewById<AppCompatSpinner>(R.id.s_Gender)?.selectedItem) {
            "Male only" -> "male"
            "Female only" -> "female"
            else -> "all"
        })
        return targeting
    }
}
