package app.meetup.detailcard;

import android.view.View;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

/**
 * "Show previous messages": loads the next older page of the meetup's conversation, with the
 * card's loader shown meanwhile.
 */
public class PreviousCommentClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public PreviousCommentClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        if (cardView.listener instanceof MeetupDetailsActivity) {
            cardView.setLoading(true);
            ((MeetupDetailsActivity) cardView.listener).meetupCardManager.loadPreviousComments();
        }
    }
}
