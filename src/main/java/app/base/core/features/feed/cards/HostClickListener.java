package app.base.core.features.feed.cards;

import android.view.View;

import com.fenroza.app.features.feed.cardview.FeedEventCardView;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.meetups.model.MeetupsItem;
import app.prefs.UserPrefs;

/**
 * The host's picture or name on a feed card opens the host's profile (the profile tab for the
 * user's own meetups).
 */
public class HostClickListener implements View.OnClickListener {
    public final FeedEventCardView card;
    public final MeetupsItem item;

    public HostClickListener(FeedEventCardView card, MeetupsItem item) {
        this.card = card;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String hostId = item.getCreatedBy().id;
        if (UserPrefs.isCurrentUserId(hostId)) {
            TabScreenActivity.startWithTab(card.getContext(), 3);
        } else {
            UserProfileActivity.startWithUserId(card.getContext(), hostId);
        }
    }
}
