package app.main.core.features.blacklist;

import android.view.View;
import android.widget.ImageView;

import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * Keeps the reason picked on the blacklist screen (as the submit button's tag) and turns the
 * submit button on once a reason is complete; "OTHER" needs a description.
 */
final class ReasonSelection {
    static final String OTHER = "OTHER";

    private ReasonSelection() {
    }

    /** Marks the icon's row as the only picked reason. */
    static void select(BlackListUserActivity activity, ImageView icon, String reason) {
        activity.resetOptions();
        AppUtils.loadResourceImage(icon, R.drawable.opinion_card_selected_radio_button);
        activity.submitButton.setTag(reason);
        if (OTHER.equals(reason)) {
            activity.otherLabel.setVisibility(View.GONE);
            activity.otherDescriptionEdit.setVisibility(View.VISIBLE);
            activity.otherDescriptionEdit.requestFocus();
        }
        updateSubmit(activity);
    }

    /** The picked reason, or null while none is picked. */
    static String reason(BlackListUserActivity activity) {
        Object tag = activity.submitButton.getTag();
        return tag instanceof String ? (String) tag : null;
    }

    static boolean isComplete(BlackListUserActivity activity) {
        String reason = reason(activity);
        if (reason == null) return false;
        return !OTHER.equals(reason) || activity.otherReason.trim().length() > 0;
    }

    static void updateSubmit(BlackListUserActivity activity) {
        activity.submitButton.setActivated(isComplete(activity));
        AppUtils.tintViewBackground(activity.submitButton);
    }
}
