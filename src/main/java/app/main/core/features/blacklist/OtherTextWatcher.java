package app.main.core.features.blacklist;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * Keeps the "something else" description in the screen's otherReason and turns submit on or off
 * with it.
 */
public class OtherTextWatcher implements TextWatcher {
    private final BlackListUserActivity activity;

    public OtherTextWatcher(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.otherReason = s.toString();
        ReasonSelection.updateSubmit(activity);
    }
}
