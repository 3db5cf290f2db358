/*
 * Click handler for the false-news row: ReasonSelection.select resets the options, marks this
 * row's icon as picked and stores "FALSE_NEWS" as the submit button's tag.
 */
package app.main.core.features.blacklist;

import android.view.View;

import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * Picks "FALSE_NEWS" as the reason for blacklisting the user.
 */
public class FalseNewsClickListener implements View.OnClickListener {
    private final BlackListUserActivity activity;

    public FalseNewsClickListener(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReasonSelection.select(activity, activity.falseNewsIcon, "FALSE_NEWS");
    }
}
