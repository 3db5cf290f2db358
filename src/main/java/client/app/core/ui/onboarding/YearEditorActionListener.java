/*
 * Makes the year field's Done key save the school through CollectSchoolActivity.submitSchool, like
 * the header action does.
 */
package client.app.core.ui.onboarding;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;

/** The keyboard's Done on the year: saves the school. */
public class YearEditorActionListener implements TextView.OnEditorActionListener {
    private final CollectSchoolActivity activity;

    public YearEditorActionListener(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done is consumed; any other action returns false so the field handles it itself.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitSchool();
            return true;
        }
        return false;
    }
}
