/*
 * Click handler for the spam row: ReasonSelection.select resets the options, marks this row's icon
 * as picked and stores "SPAM" as the submit button's tag.
 */
package app.main.core.features.blacklist;

import android.view.View;

import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * Picks "SPAM" as the reason for blacklisting the user.
 */
public class SpamClickListener implements View.OnClickListener {
    private final BlackListUserActivity activity;

    public SpamClickListener(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReasonSelection.select(activity, activity.spamIcon, "SPAM");
    }
}
