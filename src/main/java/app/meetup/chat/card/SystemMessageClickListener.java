/*
 * Click handler for SystemMessageCardView that routes on the message's sender. When the sender is
 * the current user it opens tab 3 of TabScreenActivity; otherwise it opens the sender's profile.
 */
package app.meetup.chat.card;

import android.view.View;

import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.meetups.model.ChatMessage;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

public final class SystemMessageClickListener implements View.OnClickListener {
    public final SystemMessageCardView holder;

    public SystemMessageClickListener(SystemMessageCardView systemMessageCardView) {
        this.holder = systemMessageCardView;
    }

    @Override
    public final void onClick(View view) {
        // Logged on every click, including clicks that then do nothing because no message or
        // sender is set.
        AppUtils.logEvent("System_Message_Click");
        ChatMessage message = this.holder.message;
        if (message != null) {
            String fromUserId = message.getFromUserId();
            // getFromUserId must not return null here; an empty id means no sender and no
            // navigation.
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
