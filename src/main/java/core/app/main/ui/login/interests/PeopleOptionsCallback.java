/*
 * Handles the answer listing all interest options. A valid list becomes activity.allInterests, and
 * any failure clears the loading state and shows an error toast. This answer and the one from
 * MyPeopleOptionsCallback may arrive in either order. Each joins the lists only when the other's
 * result is already set, so the join follows whichever answer comes second.
 */
package core.app.main.ui.login.interests;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.network.ServiceManager;
import com.ff21.community.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * All people-to-meet options, for the picker's grid. Once the user's own picks are in too, the two
 * lists are joined and shown.
 */
public final class PeopleOptionsCallback extends ApiCallback<JsonElement> {
    public final PreferenceSelectionActivity activity;

    public PeopleOptionsCallback(PreferenceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // A closing screen gets no update, not even the error toast.
        if (activity.isFinishing()) {
            return;
        }
        // Only an answer that passes ServiceManager's check is read, and it must carry an array
        // under data.
        JsonObject answer = ServiceManager.isSuccessful(body, response) ? body.getAsJsonObject() : null;
        if (answer == null || !answer.has("data") || !answer.get("data").isJsonArray()) {
            showError();
            return;
        }
        activity.allInterests = new Gson().fromJson(answer.get("data"), new TypeToken<List<InterestItem>>() {
        }.getType());
        if (activity.selectedInterests != null) {
            PreferenceSelectionActivity.syncInterestLists(activity);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        showError();
    }

    private void showError() {
        activity.setLoadingState(false, false);
        FenrozaApp.showShortToast(activity, R.string.interests_load_failed);
    }
}
