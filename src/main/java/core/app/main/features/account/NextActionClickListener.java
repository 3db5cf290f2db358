/*
 * Forwards a tap on the Next button to the branch screen's onNextClicked, which holds the actual
 * step; the listener keeps no state of its own beyond that screen.
 */
package core.app.main.features.account;

import android.view.View;

import com.fenroza.app.features.account.GetCommunityBranch;

/** Next on the branch step: saves the branch. */
public class NextActionClickListener implements View.OnClickListener {
    private final GetCommunityBranch activity;

    public NextActionClickListener(GetCommunityBranch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextClicked();
    }
}
