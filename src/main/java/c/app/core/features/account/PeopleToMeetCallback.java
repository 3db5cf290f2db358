/*
 * Fills an interests card with suggested interest chips from a server response. On a successful
 * response whose body holds a "data" array, the card's layout is cleared and one bordered chip is
 * inflated per option. Each chip is labelled from the option's name and wired to one shared
 * listener that opens the interest picker.
 */
package c.app.core.features.account;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.features.account.CardProfileInterest;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The interests a user with none yet can pick from: each option becomes a chip on the card, and a
 * tap on any opens the interest picker.
 */
public class PeopleToMeetCallback extends ApiCallback<JsonElement> {
    public final CardProfileInterest card;
    public final LayoutInflater inflater;

    public PeopleToMeetCallback(CardProfileInterest card, LayoutInflater inflater) {
        this.card = card;
        this.inflater = inflater;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // An unsuccessful response leaves the card's current chips in place.
        if (!ServiceManager.isSuccessful(body, response)) return;
        JsonArray options = body.getAsJsonObject().getAsJsonArray("data");
        // A missing array also keeps the current chips, because the layout is cleared only after
        // this check.
        if (options == null) return;
        card.interestsLayout.removeAllViews();
        // One listener instance serves every chip, since it holds only the card.
        EditClickListener edit = new EditClickListener(card);
        for (JsonElement element : options) {
            JsonObject option = element.getAsJsonObject();
            TextView chip = (TextView) inflater.inflate(R.layout.interest_chip_border, card.interestsLayout, false);
            chip.setText(card.getContext().getString(R.string.add_interest_chip, option.get("name").getAsString()));
            chip.setOnClickListener(edit);
            card.interestsLayout.addView(chip);
        }
    }
}
