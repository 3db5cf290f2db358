package app.meetup.detailcard;

import android.view.View;

import app.prefs.AppUtils;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;
import com.fenroza.app.features.meetups.detailscard.MeetupEventCardView;

/**
 * Keeps the meetup page's card: makes the card for the meetup's kind, shows or hides its "show
 * previous messages" link as more pages exist, loads those pages, and puts the main action into
 * its leaving or deleting state while such a request runs.
 */
public class MeetupCardController {

    /** The screen a details card belongs to; the card reaches the meetup page through it. */
    public interface MeetupCardListener {
    }

    /** Makes the card for a kind: 1 a meetup, 2 an event (an admin-created meetup). */
    public class CardFactory {
        public MeetupDetailsCardView createCard(int cardType) {
            if (cardType == 2) {
                return new MeetupEventCardView(activity, listener);
            }
            return new MeetupDetailsCardView(activity, listener);
        }
    }

    public final MeetupDetailsActivity activity;
    public final MeetupCardListener listener;
    public final CardFactory cardFactory = new CardFactory();
    public MeetupDetailsCardView currentCard;
    /** True while older pages of the conversation remain to be loaded. */
    public boolean loadingEnabled;

    public MeetupCardController(MeetupDetailsActivity activity, MeetupCardListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        if (currentCard != null && currentCard.showPreviousComment != null) {
            currentCard.showPreviousComment.setVisibility(loadingEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Loads the page of messages older than those shown; they go above them. */
    public void loadPreviousComments() {
        if (loadingEnabled) {
            activity.loadComments(activity.highestLoadedPage + 1, null, false);
        }
    }

    /** A leave or delete was sent: the main action shows it and takes no taps until it ends. */
    public void onMeetupActionStarted(boolean isDelete) {
        if (currentCard == null) {
            return;
        }
        currentCard.mainActionContainer.setClickable(false);
        AppUtils.animateView(currentCard.btnMainAction, View.VISIBLE, 200, true,
                new DeleteLeaveAnimation(currentCard, isDelete));
    }
}
