/*
 * Click handler for a LiveMeetupChatItemLeftCardView that passes the bound message's getFromUserId
 * value to UserProfileActivity.startWithUserId. It does so only when a message is bound and the
 * config flag enable_profile_visit is true, with TRUE passed as the flag's default.
 */
package app.meetup.chat.card;

import android.view.View;

import com.fenroza.app.features.meetups.chat.LiveMeetupChatItemLeftCardView;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.prefs.AppUtils;

public final class LeftCardProfileClickListener implements View.OnClickListener {
    public final LiveMeetupChatItemLeftCardView holder;

    public LeftCardProfileClickListener(LiveMeetupChatItemLeftCardView leftCardView) {
        this.holder = leftCardView;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.message != null && AppUtils.getConfigBoolean("enable_profile_visit", Boolean.TRUE).booleanValue()) {
            UserProfileActivity.startWithUserId(this.holder.getContext(), this.holder.message.getFromUserId());
        }
    }
}
