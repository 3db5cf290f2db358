/*
 * Parses the onboarding's people-to-meet answer, the data array, into a list of InterestItem with
 * Gson and hands it to activity.showSuggestions. An answer that arrives while the activity is
 * finishing, that ServiceManager refuses, or whose data is missing or not an array is dropped
 * without a message.
 */
package app.core.common.ui.onboarding;

import android.view.LayoutInflater;

import com.fenroza.app.features.onboarding.SinglePageOnBoardingActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The people-to-meet options for the single-page onboarding: shown as chips to pick from.
 */
public final class PeopleToMeetCallback extends ApiCallback<JsonElement> {
    public final SinglePageOnBoardingActivity activity;
    public final LayoutInflater inflater;

    public PeopleToMeetCallback(SinglePageOnBoardingActivity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Checking isFinishing first keeps views from being filled on a screen that is closing.
        if (activity.isFinishing() || !ServiceManager.isSuccessful(body, response)) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        if (!answer.has("data") || !answer.get("data").isJsonArray()) {
            return;
        }
        // The anonymous TypeToken subclass carries the List<InterestItem> generic type to Gson at
        // runtime.
        List<InterestItem> options = new Gson().fromJson(answer.get("data"), new TypeToken<List<InterestItem>>() {
        }.getType());
        activity.showSuggestions(options);
    }
}
