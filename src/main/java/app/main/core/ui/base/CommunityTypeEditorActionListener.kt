package app.main.core.ui.base

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.fenroza.app.features.onboarding.CollectCommunityInfoActivity

/** The keyboard's Go on a typed community type: saves the details when both fields are filled. */
class CommunityTypeEditorActionListener(val activity: CollectCommunityInfoActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_DONE) {
            return false
        }
        activity.hideKeyboard()
        if (activity.nextAction.isEnabled) {
            activity.saveAndContinue()
        }
        return true
    }
}
