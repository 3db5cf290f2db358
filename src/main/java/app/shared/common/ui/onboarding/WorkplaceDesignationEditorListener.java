package app.shared.common.ui.onboarding;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;

/**
 * The keyboard's Go on a typed job function: the keyboard closes and, when the form is complete,
 * the workplace is submitted.
 */
public final class WorkplaceDesignationEditorListener implements TextView.OnEditorActionListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceDesignationEditorListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.hideKeyboard();
        activity.jobDesignation.clearFocus();
        activity.updateNextButtonState();
        if (activity.nextAction.isEnabled()) {
            activity.submit();
        }
        return true;
    }
}
