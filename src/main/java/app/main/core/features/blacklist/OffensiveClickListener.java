/*
 * Click handler for the offensive-content row: ReasonSelection.select resets the options, marks
 * this row's icon as picked and stores "OFFENSIVE_CONTENT" as the submit button's tag.
 */
package app.main.core.features.blacklist;

import android.view.View;

import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * Picks "OFFENSIVE_CONTENT" as the reason for blacklisting the user.
 */
public class OffensiveClickListener implements View.OnClickListener {
    private final BlackListUserActivity activity;

    public OffensiveClickListener(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReasonSelection.select(activity, activity.offensiveIcon, "OFFENSIVE_CONTENT");
    }
}
