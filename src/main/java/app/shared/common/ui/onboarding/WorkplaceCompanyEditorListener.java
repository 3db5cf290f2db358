package app.shared.common.ui.onboarding;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

/**
 * The keyboard's action on the company field ends the company: its suggestions close and the
 * job-function list opens (in free-text mode the keyboard moves to the job function instead).
 */
public final class WorkplaceCompanyEditorListener implements TextView.OnEditorActionListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceCompanyEditorListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.setWorkspaceSuggestionsVisible(false);
        if (activity.designationInputMode == 101) {
            activity.showKeyboard(activity.jobDesignation);
        } else {
            activity.dropDown.performClick();
        }
        return true;
    }
}
