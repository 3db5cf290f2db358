/*
 * Click handler for the hate row: ReasonSelection.select resets the options, marks this row's icon
 * as picked and stores "HATE" as the submit button's tag.
 */
package app.main.core.features.blacklist;

import android.view.View;

import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * Picks "HATE" as the reason for blacklisting the user.
 */
public class HateClickListener implements View.OnClickListener {
    private final BlackListUserActivity activity;

    public HateClickListener(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReasonSelection.select(activity, activity.hateIcon, "HATE");
    }
}
