/*
 * Opens OffersDetailsActivity for the offer when its card is tapped.
 */
package app.ui.offers;

import android.content.Intent;
import android.view.View;

import app.meetups.model.Offer;
import com.fenroza.app.features.offers.OffersDetailsActivity;
import com.fenroza.app.features.offers.OffersListImageCardView;

/**
 * Opens the offer's details screen when its card is tapped.
 */
public class OfferClickListener implements View.OnClickListener {
    private final OffersListImageCardView card;
    private final Offer offer;

    public OfferClickListener(OffersListImageCardView card, Offer offer) {
        this.card = card;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(card.getContext(), OffersDetailsActivity.class);
        // The offer id and its background colour are passed as extras for the details screen.
        intent.putExtra("offer_id", offer.getOfferId());
        intent.putExtra("offer_bg_color", offer.getOfferBgColor());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the card's context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        card.getContext().startActivity(intent);
    }
}
