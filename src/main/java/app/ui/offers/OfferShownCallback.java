/*
 * Logs the HTTP status when the server turns down a card's "offer shown" report. A failed call
 * falls to the inherited onFailure.
 */
package app.ui.offers;

import android.util.Log;

import com.fenroza.app.features.offers.OffersListImageCardView;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * Answer to a card's "offer shown" report; a report the server refused is logged.
 */
public class OfferShownCallback extends ApiCallback<JsonElement> {
    private final OffersListImageCardView card;

    public OfferShownCallback(OffersListImageCardView card) {
        this.card = card;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // isSuccessful checks only the HTTP status code (200 to 299), not the body.
        if (!response.isSuccessful()) {
            // The offer id is added to the log only when the card has offerData.
            Log.w("OfferShownCallback", "offer shown not recorded: " + response.code()
                    + (card.offerData != null ? " " + card.offerData.getOfferId() : ""));
        }
    }
}
