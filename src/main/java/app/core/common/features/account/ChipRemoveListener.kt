package app.core.common.features.account

import android.view.View
import android.view.ViewGroup
import com.fenroza.app.features.account.SkillSelectionActivity
import com.google.gson.JsonElement

/** A tap on a chosen skill's chip takes the skill off the list and the chip off the screen. */
class ChipRemoveListener(private val activity: SkillSelectionActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val skill = view.tag as? JsonElement ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        val skills = activity.selectedSkills
        skills.remove(skill)
        // Assigning back runs the delegate setter: it records the smaller size, updates Save and
        // hides the chip row once it is empty.
        activity.selectedSkills = skills
        activity.hasChanges = true
    }
}
