package com.fenroza.app.features.groups

import android.view.View
import android.widget.LinearLayout
import com.ff21.community.R
import com.fenroza.app.features.posts.create.PostVisibilityCardView

/**
 * Who sees the new group (admins): all members, invited people only, or a custom audience, whose
 * filters then show.
 */
class VisibilityClickListener(private val activity: CreateGroupActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val ids = intArrayOf(R.id.group_visibility_all, R.id.group_visibility_invite_only, R.id.group_visibility_custom)
        for (id in ids) {
            activity.findViewById<PostVisibilityCardView>(id)?.setChosen(id == view.id)
        }
        activity.findViewById<LinearLayout>(R.id.ll_custom_targeting)?.visibility =
            if (view.id == R.id.group_visibility_custom) View.VISIBLE else View.GONE
    }
}
