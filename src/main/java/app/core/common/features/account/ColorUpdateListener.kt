package app.core.common.features.account

import android.animation.ValueAnimator
import android.view.View
import com.ff21.community.R
import com.fenroza.app.features.account.SkillSelectionActivity

/** Paints the skill search box with each colour of the pulse animation. */
class ColorUpdateListener(private val activity: SkillSelectionActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<View>(R.id.search_container)?.setBackgroundColor(animation.animatedValue as Int)
    }
}
