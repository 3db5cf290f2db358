/*
 * Click handler for the "something else" row: select also swaps the label for the description
 * field, and submit stays off until that text is non-blank.
 */
package app.main.core.features.blacklist;

import android.view.View;

import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * Picks "OTHER" as the reason for blacklisting the user.
 */
public class OtherClickListener implements View.OnClickListener {
    private final BlackListUserActivity activity;

    public OtherClickListener(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReasonSelection.select(activity, activity.otherIcon, "OTHER");
    }
}
