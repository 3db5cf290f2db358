package app.base.core.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedEventCardView;
import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;

/**
 * A tap on the avatars of the people going opens the list of everyone going.
 */
public class JoineeClickListener implements View.OnClickListener {
    public final FeedEventCardView card;

    public JoineeClickListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        UsersJoiningMeetupActivity.start(card.getContext(), card.meetup.getId());
    }
}
