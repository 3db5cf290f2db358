package app.main.core.ui.base

import android.text.Editable
import android.text.TextWatcher
import com.fenroza.app.features.onboarding.CollectCommunityInfoActivity

/** An edit of the community name re-checks whether Next can be used. */
class CommunityNameTextWatcher(val activity: CollectCommunityInfoActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.updateNextActionState()
    }
}
