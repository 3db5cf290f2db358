/*
 * Handles a tap on a branch suggestion: copies the tapped entry's text into the branch field and
 * closes the suggestion list.
 */
package core.app.main.features.account;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.account.GetCommunityBranch;
import com.google.gson.JsonElement;

/** Picks a branch from the suggestions. */
public class BranchItemClickListener implements AdapterView.OnItemClickListener {
    private final GetCommunityBranch activity;

    public BranchItemClickListener(GetCommunityBranch activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are JSON values, so each entry is read as its string form.
        String branch = ((JsonElement) activity.branchAdapter.getItem(position)).getAsString();
        activity.branchInput.setText(branch);
        // Puts the cursor after the inserted name so further typing appends.
        activity.branchInput.setSelection(branch.length());
        activity.setSuggestionsVisible(false);
    }
}
