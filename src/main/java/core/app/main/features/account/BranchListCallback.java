/*
 * Receives the branch list reply, replaces the branch adapter's items with the reply's data array
 * and refreshes the list.
 */
package core.app.main.features.account;

import com.fenroza.app.features.account.GetCommunityBranch;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/** The community's branches from the server fill the branch suggestions (shown if already open). */
public class BranchListCallback extends ApiCallback<JsonElement> {
    private final GetCommunityBranch activity;

    public BranchListCallback(GetCommunityBranch activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A failed reply or one without a data field leaves the old items in place.
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        activity.branchAdapter.items = body.getAsJsonObject().getAsJsonArray("data");
        activity.branchAdapter.notifyDataSetChanged();
        if (activity.suggestionsVisible) {
            // The list opens only when the user already asked for suggestions; an empty array
            // keeps it hidden.
            activity.setListVisible(activity.branchAdapter.getCount() > 0);
        }
    }
}
