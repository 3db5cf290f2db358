package app.shared.common.ui.onboarding;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The job functions to pick from. The server's list fills the job-function list; without one
 * (an error or an empty list) the screen's built-in list is used.
 */
public final class DesignationListCallback extends ApiCallback<JsonElement> {
    public final CollectWorkplaceActivity activity;

    public DesignationListCallback(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        JsonArray designations = WorkplaceLists.data(body, response);
        if (designations.size() == 0) {
            CollectWorkplaceActivity.loadDesignations(activity);
            return;
        }
        AppConfig.designationList = designations;
        activity.designationList = designations;
        CollectWorkplaceActivity.WorkspaceAdapter.updateItems(activity.jobFunctionAdapter, designations, false);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        CollectWorkplaceActivity.loadDesignations(activity);
    }
}
