/*
 * Handles the server's city lookup for onboarding. An answer with data.city is committed to
 * UserPrefs under KEY_CITY_NAME and shown in the activity's city text view. A refused answer, one
 * without data or city, and a failed call all end in the same city-not-found toast and leave the
 * shown city as it was.
 */
package app.core.common.ui.onboarding;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.onboarding.SinglePageOnBoardingActivity;
import com.fenroza.app.network.ServiceManager;
import com.ff21.community.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The city the server found for the user's position: shown in the location row and kept as the
 * user's city.
 */
public final class CityUpdateCallback extends ApiCallback<JsonElement> {
    public final SinglePageOnBoardingActivity activity;

    public CityUpdateCallback(SinglePageOnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // data is null unless ServiceManager accepts the answer and it has a data object, so the
        // one check below covers every bad shape.
        JsonObject data = ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("data")
                ? body.getAsJsonObject().getAsJsonObject("data") : null;
        if (data == null || !data.has("city")) {
            FenrozaApp.showShortToast(activity, R.string.city_not_found);
            return;
        }
        String city = data.get("city").getAsString();
        UserPrefs.editor.putString("KEY_CITY_NAME", city).commit();
        activity.cityNameTV.setText(city);
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // super runs first so ApiCallback's own failure handling still happens before the toast.
        super.onFailure(call, t);
        FenrozaApp.showShortToast(activity, R.string.city_not_found);
    }
}
