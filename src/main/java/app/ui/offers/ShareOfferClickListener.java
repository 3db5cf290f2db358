/*
 * Shares the offer's title and description as plain text through a system chooser titled with the
 * offer's title.
 */
package app.ui.offers;

import android.content.Intent;
import android.view.View;

import app.meetups.model.Offer;
import com.fenroza.app.features.offers.OffersListImageCardView;

/**
 * Shares the offer's title and description through the system share sheet.
 */
public class ShareOfferClickListener implements View.OnClickListener {
    private final OffersListImageCardView card;
    private final Offer offer;

    public ShareOfferClickListener(OffersListImageCardView card, Offer offer) {
        this.card = card;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // Title and description are joined by a newline into one text extra.
        send.putExtra(Intent.EXTRA_TEXT, offer.getOfferTitle() + "\n" + offer.getOfferDesc());
        Intent chooser = Intent.createChooser(send, offer.getOfferTitle());
        // The flag is set on the chooser because the chooser is the intent actually started, and
        // the card's context may not be an Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        card.getContext().startActivity(chooser);
    }
}
