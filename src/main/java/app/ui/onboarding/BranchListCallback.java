package app.ui.onboarding;

import com.fenroza.app.features.onboarding.CollectCollegeBranchActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The streams and their fields of study from the server fill the stream list (and the branch list
 * of the stream shown). Without an answer, or with an empty one, the list bundled with the app is
 * used.
 */
public class BranchListCallback extends ApiCallback<JsonElement> {
    private final CollectCollegeBranchActivity activity;

    public BranchListCallback(CollectCollegeBranchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        JsonArray categories = ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("data")
                ? body.getAsJsonObject().getAsJsonArray("data") : null;
        if (categories == null || categories.size() == 0) {
            CollectCollegeBranchActivity.loadDefaultBranches(activity);
            return;
        }
        AppConfig.branchCategories = categories;
        activity.populateBranches(categories);
        activity.streamAdapter.updateAdapter(new ArrayList<>(activity.branchesByCategory.keySet()), false);
        List<String> branches = activity.branchesByCategory.get(activity.streamName.getText().toString());
        if (branches != null) {
            activity.branchAdapter.updateAdapter(branches, false);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        CollectCollegeBranchActivity.loadDefaultBranches(activity);
    }
}
