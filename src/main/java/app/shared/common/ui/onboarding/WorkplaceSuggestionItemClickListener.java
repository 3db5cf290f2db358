package app.shared.common.ui.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.fenroza.app.features.onboarding.CollectWorkplaceActivity;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;

/**
 * A picked company fills the company field without a new search, and its id goes with the
 * workplace the user saves.
 */
public final class WorkplaceSuggestionItemClickListener implements AdapterView.OnItemClickListener {
    public final CollectWorkplaceActivity activity;

    public WorkplaceSuggestionItemClickListener(CollectWorkplaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonObject company = activity.workspaceAdapter.items.get(position).getAsJsonObject();
        if (!company.has("name")) {
            return;
        }
        String name = AppUtils.htmlToSpanned(company.get("name").getAsString()).toString();
        // The company watcher swallows this one change (no search) and drops any earlier pick;
        // the new pick is kept after it.
        activity.isReady = false;
        activity.companyName.setText(name);
        activity.companyName.setSelection(name.length());
        activity.selectedCompany = company;
        activity.isCompanySelected = true;
        activity.setWorkspaceSuggestionsVisible(false);
        activity.hideKeyboard();
        activity.companyName.clearFocus();
        activity.updateNextButtonState();
    }
}
