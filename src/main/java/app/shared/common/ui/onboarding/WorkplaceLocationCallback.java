/*
 * Keeps the activity's locationList and the location adapter's items on the same array.
 */
package app.shared.common.ui.onboarding;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The places members work in: they fill the location list.
 */
public final class WorkplaceLocationCallback extends ApiCallback<JsonElement> {
    public final CollectWorkplaceActivity activity;

    public WorkplaceLocationCallback(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // No error check or fallback here: a failed or data-less answer gives an empty array,
        // which replaces the stored list and empties the adapter.
        JsonArray locations = WorkplaceLists.data(body, response);
        activity.locationList = locations;
        CollectWorkplaceActivity.WorkspaceAdapter.updateItems(activity.jobLocationAdapter, locations, false);
    }
}
