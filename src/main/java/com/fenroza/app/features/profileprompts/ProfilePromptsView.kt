/*
 * Shows a user's extra profile details. The view inflates its card layout, starts hidden and sets
 * the default section title, then requests that user's profile prompts and hands itself to
 * ProfilePromptsCallback for the reply. setUsetObject can later swap the title by user tag, and
 * every child lookup goes through getCachedView.
 */
package com.fenroza.app.features.profileprompts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.core.main.ViewIds
import app.core.main.features.prompts.ProfilePromptsCallback
import com.ff21.community.R
import com.fenroza.app.custom.widgets.theme.ThemeTextView
import com.fenroza.app.datamodel.User
import com.fenroza.app.network.ServiceManager

class ProfilePromptsView : LinearLayout {

    /**
     * Created lazily on the first getCachedView call; maps a view id to the child found for it.
     */
    var viewCache: HashMap<Int, View>? = null
    var userId: String = ""
    var editable: Boolean = false

    constructor(context: Context, userId: String, editable: Boolean) : super(context) {
        this.userId = userId
        this.editable = editable
        LayoutInflater.from(getContext()).inflate(R.layout.cardview_profile_prompts, this)
        visibility = View.GONE
        (getCachedView(ViewIds.section_title) as TextView).text = getContext()!!.getString(R.string.more_about_me)
        (getCachedView(ViewIds.edit_my_interests) as ThemeTextView).visibility = View.GONE
        // Runs asynchronously through enqueue, so the constructor returns before any prompts
        // arrive.
        val call = ServiceManager.getService().getProfilePrompts(this.userId)
        call.enqueue(ProfilePromptsCallback(this))
    }



    fun setUsetObject(user: User) {
        // Only the startup and corporate tags change the title; any other tag keeps the title set
        // in the constructor.
        if (getContext()!!.getString(R.string.startup) == user.userTag) {
            (getCachedView(ViewIds.section_title) as TextView).text = getContext()!!.getString(R.string.more_info)
        } else if (getContext()!!.getString(R.string.corporate) == user.userTag) {
            (getCachedView(ViewIds.section_title) as TextView).text = getContext()!!.getString(R.string.looking_for)
        }
    }

    /**
     * Finds a child once with findViewById and reuses the stored view afterwards; the !! throws if
     * the id is not in the inflated layout.
     */
    fun getCachedView(resId: Int): View {
        val viewCache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return viewCache[resId] ?: findViewById<View>(resId)!!.also { viewCache[resId] = it }
    }
}
