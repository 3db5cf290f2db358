package app.main.core.features.offers;

import android.util.Log;

import com.fenroza.app.features.offers.OffersDetailsActivity;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * Answer to the details screen's "offer shown" report; a report the server refused is logged.
 */
public class OfferShownCallback extends ApiCallback<JsonElement> {
    private final OffersDetailsActivity activity;

    public OfferShownCallback(OffersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!response.isSuccessful()) {
            Log.w("OfferShownCallback", "offer " + activity.offerId + " shown not recorded: " + response.code());
        }
    }
}
