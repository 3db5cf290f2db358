/*
 * Forwards a tap on the Next button to the activity's submit, which saves the ranked picks. The
 * listener keeps only the activity it forwards to.
 */
package core.app.main.ui.login.interests;

import android.view.View;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

/**
 * The interest picker's Next: saves the ranked picks.
 */
public final class NextClickListener implements View.OnClickListener {
    public final PreferenceSelectionActivity activity;

    public NextClickListener(PreferenceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
