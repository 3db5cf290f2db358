/*
 * Handles the keyboard's Next or Done on the field-of-study input by moving the user on to picking
 * a year.
 */
package app.ui.onboarding;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;

/** The keyboard's Next on a typed field of study: closes the keyboard and opens the year list. */
public class BranchEditorActionListener implements TextView.OnEditorActionListener {
    private final CollectCollegeBranchActivity activity;

    public BranchEditorActionListener(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next and Done are handled alike, so either key moves on.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            activity.branchName.clearFocus();
            activity.setGradYearPanelVisible(true);
            // Returning true consumes the action, so the keyboard's default handling does not run.
            return true;
        }
        // Other actions are left to the default handling.
        return false;
    }
}
