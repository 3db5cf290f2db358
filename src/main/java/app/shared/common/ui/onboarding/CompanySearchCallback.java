/*
 * Handles one company-name search, whose typed text is kept in query. A matching answer replaces
 * the company adapter's items; a failed or empty answer, or a network failure, hides the
 * suggestions.
 */
package app.shared.common.ui.onboarding;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Companies matching the typed name. An answer for text the user has since changed is dropped;
 * otherwise the companies fill the company list, which closes when none matched.
 */
public final class CompanySearchCallback extends ApiCallback<JsonElement> {
    public final CollectWorkplaceActivity activity;
    public final String query;

    public CompanySearchCallback(CollectWorkplaceActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A stale answer is dropped before it is read: a search for "Acm" that answers after the
        // field reads "Acme" neither fills nor closes the list.
        if (activity.isFinishing() || !query.equals(activity.companyName.getText().toString())) {
            return;
        }
        JsonArray companies = WorkplaceLists.data(body, response);
        // WorkplaceLists.data gives an empty array for a non-JSON or data-less answer, so the size
        // test also covers those cases.
        if (!ServiceManager.isSuccessful(body, response) || companies.size() == 0) {
            activity.setWorkspaceSuggestionsVisible(false);
            return;
        }
        CollectWorkplaceActivity.WorkspaceAdapter.updateItems(activity.workspaceAdapter, companies, true);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.setWorkspaceSuggestionsVisible(false);
    }
}
