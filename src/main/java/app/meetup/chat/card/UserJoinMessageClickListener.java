/*
 * Click handler for a LiveMeetupUserJoinSystemMessageCard with the same routing as the system
 * message card. A sender who is the current user goes to tab 3 of TabScreenActivity, and any other
 * sender goes to their profile.
 */
package app.meetup.chat.card;

import android.view.View;

import com.fenroza.app.features.meetups.chat.LiveMeetupUserJoinSystemMessageCard;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.meetups.model.ChatMessage;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

public final class UserJoinMessageClickListener implements View.OnClickListener {
    public final LiveMeetupUserJoinSystemMessageCard holder;

    public UserJoinMessageClickListener(LiveMeetupUserJoinSystemMessageCard liveMeetupUserJoinSystemMessageCard) {
        this.holder = liveMeetupUserJoinSystemMessageCard;
    }

    @Override
    public final void onClick(View view) {
        // Logs the same event name as the system message card, and logs it before any null check.
        AppUtils.logEvent("System_Message_Click");
        ChatMessage message = this.holder.message;
        if (message != null) {
            String fromUserId = message.getFromUserId();
            // getFromUserId must not return null; an empty id, like a null message, ends the click
            // without navigation.
            if (!fromUserId.isEmpty()) {
                if (UserPrefs.isCurrentUser(fromUserId)) {
                    TabScreenActivity.startWithTab(this.holder.getContext(), 3);
                } else {
                    UserProfileActivity.startWithUserId(this.holder.getContext(), fromUserId);
                }
            }
        }
    }
}
