/*
 * Fills the details screen from the offer's details answer. A refused answer, one without "data",
 * or a failed request shows the main loader's error. Otherwise the "data" object fills the
 * activity's fields and views in turn, and the redeem type decides which field becomes the swipe
 * button's value. Fields that are missing or null read as empty strings through text.
 */
package app.main.core.features.offers;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.fenroza.app.custom.widgets.SwipeButton;
import com.fenroza.app.features.offers.OffersDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

import java.nio.charset.StandardCharsets;

/**
 * Fills the offer screen from the offer's details: title, description, the swipe button's way of
 * redeeming (code, number or link); an expired offer shows the "missed offer" popup.
 */
public class OfferDetailsCallback extends ApiCallback<JsonElement> {
    private final OffersDetailsActivity activity;

    public OfferDetailsCallback(OffersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            activity.mainLoader.showError();
            return;
        }
        JsonObject offer = body.getAsJsonObject().getAsJsonObject("data");
        activity.mainLoader.hide();
        activity.offerId = offer.get("offer_id").getAsInt();
        activity.offerTitle.setText(text(offer, "offer_title"));
        String html = text(offer, "offer_desc");
        // The description is HTML and goes to the web view Base64-encoded with the "base64"
        // encoding, so characters such as # or % in the markup reach it unchanged.
        activity.offerDesc.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html", "base64");
        // A background color already set on the activity is kept; only when it is empty does the
        // offer's own color tint the swipe button.
        if (TextUtils.isEmpty(activity.offerBgColor)) {
            activity.offerBgColor = text(offer, "offer_bg_color");
            activity.swipeButton.setTintColor(activity.offerBgColor);
        }
        String type = text(offer, "redeem_type");
        activity.redeemType = type;
        String value;
        // The match ignores case, so "code" picks the copy icon too. Any type other than the two
        // named ones, an empty one included, is treated as a link.
        if (type.equalsIgnoreCase("CODE")) {
            activity.swipeButton.setEndDrawable(SwipeButton.EndDrawable.SHOW_COPY_DRAWABLE);
            value = text(offer, "offer_code");
        } else if (type.equalsIgnoreCase("CONTACT_NUMBER")) {
            activity.swipeButton.setEndDrawable(SwipeButton.EndDrawable.SHOW_CALL_DRAWABLE);
            value = text(offer, "contact_number");
        } else {
            activity.swipeButton.setEndDrawable(SwipeButton.EndDrawable.SHOW_LINK_DRAWABLE);
            // A link already set on the activity wins over the answer's "offer_link".
            value = TextUtils.isEmpty(activity.offerLink) ? text(offer, "offer_link") : activity.offerLink;
        }
        activity.swipeButton.setOffer(activity.offerId, value);
        activity.offersLinearLayout.setVisibility(View.VISIBLE);
        if (offer.has("is_expired") && offer.get("is_expired").getAsBoolean()) {
            activity.swipeButton.setVisibility(View.GONE);
            OffersDetailsActivity.showMissedOfferDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        super.onFailure(call, t);
        activity.mainLoader.showError();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }
}
