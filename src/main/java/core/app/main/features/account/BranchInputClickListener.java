package core.app.main.features.account;

import android.view.View;

import com.fenroza.app.features.account.GetCommunityBranch;

/** A tap on the branch field opens the branch suggestions, or closes them when open. */
public class BranchInputClickListener implements View.OnClickListener {
    private final GetCommunityBranch activity;

    public BranchInputClickListener(GetCommunityBranch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSuggestionsVisible(!activity.suggestionsVisible);
    }
}
