package app.meetup.detailcard;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import app.prefs.AppConfig;

/**
 * The main action when the user cannot join: says why (the meetup ended, it is full, or it is for
 * the other gender only).
 */
public class InvitedClickListener implements View.OnClickListener {
    public final MeetupDetailsCardView cardView;

    public InvitedClickListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.showShortToast(cardView.getContext(), reason(cardView));
    }

    /** The reason the join is closed, as a string resource. */
    public static int reason(MeetupDetailsCardView cardView) {
        if (cardView.meetup.isExpired()) {
            return R.string.meetup_closed_expired;
        }
        User user = AppConfig.getCurrentUser();
        String privacy = cardView.meetup.getPrivacy();
        if (user != null && "male".equals(user.gender) && "WOMEN_ONLY".equals(privacy)) {
            return R.string.meetup_closed_women_only;
        }
        if (user != null && "female".equals(user.gender) && "MEN_ONLY".equals(privacy)) {
            return R.string.meetup_closed_men_only;
        }
        return R.string.housefull_message;
    }
}
