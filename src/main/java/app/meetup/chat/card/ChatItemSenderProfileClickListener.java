/*
 * Click handler for the profile picture of a LeftToRightChatItemView. The message is read at click
 * time rather than captured at construction, so a rebound view uses the newly bound sender, and a
 * null message is ignored.
 */
package app.meetup.chat.card;

import android.view.View;

import com.fenroza.app.features.userprofile.UserProfileActivity;

public final class ChatItemSenderProfileClickListener implements View.OnClickListener {
    public final LeftToRightChatItemView holder;

    public ChatItemSenderProfileClickListener(LeftToRightChatItemView leftToRightChatItemView) {
        this.holder = leftToRightChatItemView;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.message != null) {
            UserProfileActivity.startWithUserId(this.holder.getContext(), this.holder.message.getUserId());
        }
    }
}
