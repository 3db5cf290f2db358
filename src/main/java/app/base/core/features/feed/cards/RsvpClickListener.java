package app.base.core.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedEventCardView;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

/**
 * The RSVP'd button of a meetup the user is going to: opens its page (where the user can talk to
 * the others or leave).
 */
public class RsvpClickListener implements View.OnClickListener {
    public final FeedEventCardView card;

    public RsvpClickListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        MeetupDetailsActivity.start(card.getContext(), card.meetup.getId(), null, (byte) 100);
    }
}
