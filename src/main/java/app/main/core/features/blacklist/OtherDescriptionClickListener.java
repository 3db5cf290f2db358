/*
 * Click handler for the "something else" description: it picks OTHER if that is not already the
 * reason, then focuses the description field and asks for the soft keyboard.
 */
package app.main.core.features.blacklist;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * A tap on the "something else" description keeps that reason picked and brings up the keyboard.
 */
public class OtherDescriptionClickListener implements View.OnClickListener {
    private final BlackListUserActivity activity;

    public OtherDescriptionClickListener(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Skipping select when OTHER is already picked avoids re-running resetOptions and the icon
        // reload on every tap into the field.
        if (!ReasonSelection.OTHER.equals(ReasonSelection.reason(activity))) {
            ReasonSelection.select(activity, activity.otherIcon, ReasonSelection.OTHER);
        }
        activity.otherDescriptionEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard request is made only when a manager
        // came back.
        if (imm != null) imm.showSoftInput(activity.otherDescriptionEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
