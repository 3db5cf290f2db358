/*
 * Turns a tap in the type list into either the activity's editing state or a filled type field,
 * then re-checks Next.
 */
package app.main.core.ui.base

import android.view.View
import android.widget.AdapterView
import com.fenroza.app.features.onboarding.CollectCommunityInfoActivity
import com.google.gson.JsonObject

/** Picks a community type from the list; "Other" lets the user type one instead. */
class CommunityTypeItemClickListener(val activity: CollectCommunityInfoActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The adapter item is cast safely; a missing adapter or a row that is not a JsonObject
        // ends the tap with nothing changed.
        val type = activity.adapter?.getItem(position) as? JsonObject ?: return
        val name = type.get("name").asString
        if (name.equals("Other", ignoreCase = true) || name.equals("Others", ignoreCase = true)) {
            activity.setState(activity.STATE_EDITING)
        } else {
            activity.editTextCommunityType.setText(name)
            activity.setSuggestionContainerVisible(false)
        }
        activity.updateNextActionState()
    }
}
