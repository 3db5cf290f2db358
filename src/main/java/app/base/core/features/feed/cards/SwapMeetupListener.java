package app.base.core.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedEventCardView;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.app.popup.GenericPopup;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/**
 * The "swap meetups?" popup of a feed card: yes leaves the meetup the user is going to and joins
 * this one; no keeps things as they are.
 */
public class SwapMeetupListener implements GenericPopup.GenericPopupListener {
    public final FeedEventCardView card;

    public SwapMeetupListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onPositiveClick(GenericPopup popup) {
        card.mainActionContainer.setClickable(false);
        AppUtils.animateButton(card.btnMainAction, View.VISIBLE, 200, true, new JoinAnimationListener(card));
        ServiceManager.apiService.swapMeetup(UserPrefs.getUserKey(), card.meetup.getId())
                .enqueue(new JoinMeetupCallback(card, true));
    }

    @Override
    public void onNegativeClick(GenericPopup popup) {
    }
}
