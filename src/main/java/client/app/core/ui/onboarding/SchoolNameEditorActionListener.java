/*
 * Handles keyboard actions on the school name field and moves the user on to the year list.
 */
package client.app.core.ui.onboarding;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;

/** The keyboard's Next on the school name: closes the keyboard and opens the year list. */
public class SchoolNameEditorActionListener implements TextView.OnEditorActionListener {
    private final CollectSchoolActivity activity;

    public SchoolNameEditorActionListener(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done is treated like Next, so either key closes the keyboard and opens the year list;
        // any other action returns false and is left to the field's default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            activity.schoolName.clearFocus();
            activity.setYearSuggestionsShown(true);
            // Returning true consumes the action.
            return true;
        }
        return false;
    }
}
