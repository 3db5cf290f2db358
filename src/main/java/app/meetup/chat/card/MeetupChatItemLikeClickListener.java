/*
 * Like toggle for a MeetupChatItemCardView. An unliked message goes to the card's likeMessage, and
 * a liked one triggers unlike requests. The local like state stays unchanged until
 * LikeResponseCallback sees a successful response.
 */
package app.meetup.chat.card;

import android.view.View;

import com.fenroza.app.features.meetups.chat.MeetupChatItemCardView;
import com.fenroza.app.network.ChatServiceManager;
import com.fenroza.app.network.ServiceManager;

import app.meetups.model.ChatMessage;
import app.prefs.UserPrefs;

public final class MeetupChatItemLikeClickListener implements View.OnClickListener {
    public final ChatMessage message;
    public final MeetupChatItemCardView view;

    public MeetupChatItemLikeClickListener(MeetupChatItemCardView cardView, ChatMessage chatMessage) {
        this.view = cardView;
        this.message = chatMessage;
    }

    @Override
    public final void onClick(View view) {
        if (!this.message.isLiked()) {
            this.view.likeMessage(this.message);
        } else {
            // A message carrying a post also unlikes that post, by its id as a string; that
            // response is not applied to the message.
            if (this.message.getPost() != null) {
                ServiceManager.api.unlikePost(String.valueOf(this.message.getPost().getId()))
                        .enqueue(new UnlikeResponseCallback(this.view));
            }
            ChatServiceManager.api.unlikeGroupChatMessage(this.message.getId(), UserPrefs.getUserId())
                    .enqueue(new LikeResponseCallback(this.view, this.message));
        }
    }
}
