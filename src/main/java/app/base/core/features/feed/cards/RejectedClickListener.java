package app.base.core.features.feed.cards;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.feed.cardview.FeedEventCardView;

import app.prefs.AppConfig;

/**
 * The card's main action when the user cannot join: says why (the meetup ended, it is full, or it
 * is for the other gender only).
 */
public class RejectedClickListener implements View.OnClickListener {
    public final FeedEventCardView card;

    public RejectedClickListener(FeedEventCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        int reason = R.string.housefull_message;
        User user = AppConfig.getCurrentUser();
        String privacy = card.meetup.getPrivacy();
        if (card.meetup.isExpired()) {
            reason = R.string.meetup_closed_expired;
        } else if (user != null && "male".equals(user.gender) && "WOMEN_ONLY".equals(privacy)) {
            reason = R.string.meetup_closed_women_only;
        } else if (user != null && "female".equals(user.gender) && "MEN_ONLY".equals(privacy)) {
            reason = R.string.meetup_closed_men_only;
        }
        FenrozaApp.showShortToast(card.getContext(), reason);
    }
}
