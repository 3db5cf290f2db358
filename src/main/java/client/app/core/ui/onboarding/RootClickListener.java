/*
 * Handles taps on the school screen's background by hiding the keyboard, dropping focus from the
 * school name field and closing whichever suggestion lists are open.
 */
package client.app.core.ui.onboarding;

import android.view.View;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;

/** A tap outside the fields closes the keyboard and the open lists. */
public class RootClickListener implements View.OnClickListener {
    private final CollectSchoolActivity activity;

    public RootClickListener(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard();
        activity.schoolName.clearFocus();
        // Each list is closed only if it is shown, so a tap with both already closed just hides
        // the keyboard.
        if (activity.schoolNameSuggestionsShown) {
            activity.setSchoolNameSuggestionsShown(false);
        }
        if (activity.yearSuggestionsShown) {
            activity.setYearSuggestionsShown(false);
        }
    }
}
