/*
 * A tap on a meetup card opens that meetup's details page with the card's meetup id, no extra data
 * and the byte 100; nothing happens while the card has no meetup set.
 */
package app.base.core.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedEventCardView;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

/**
 * A tap on a meetup card opens the meetup's page.
 */
public class CardClickListener implements View.OnClickListener {
    public final FeedEventCardView card;

    public CardClickListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.meetup != null) {
            MeetupDetailsActivity.start(card.getContext(), card.meetup.getId(), null, (byte) 100);
        }
    }
}
