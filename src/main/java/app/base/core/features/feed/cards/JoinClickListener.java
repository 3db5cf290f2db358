package app.base.core.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedEventCardView;

/**
 * The card's RSVP/join action: joins the meetup (or offers to swap).
 */
public class JoinClickListener implements View.OnClickListener {
    public final FeedEventCardView card;

    public JoinClickListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.joinMeetup();
    }
}
