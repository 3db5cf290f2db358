/*
 * Picks unauthorized sales as the blacklist reason: ReasonSelection resets the other options,
 * fills this row's radio icon and stores the reason as the submit button's tag.
 */
package app.main.core.features.blacklist;

import android.view.View;

import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * Picks "UNAUTHORIZED_SALES" as the reason for blacklisting the user.
 */
public class UnauthorizedSalesClickListener implements View.OnClickListener {
    private final BlackListUserActivity activity;

    public UnauthorizedSalesClickListener(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Not OTHER, so no description is needed and submit turns on at once.
        ReasonSelection.select(activity, activity.unauthorizedSalesIcon, "UNAUTHORIZED_SALES");
    }
}
