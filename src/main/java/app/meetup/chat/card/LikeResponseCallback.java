/*
 * Response handler for the group chat unlike request sent by MeetupChatItemLikeClickListener.
 * Nothing changes unless ChatServiceManager.isSuccessful accepts the response. On success the icon
 * switches to the grey unliked drawable, the message is marked unliked, its count drops by one and
 * the current user id leaves its liked users. Then updateLikeView redraws from the updated model.
 */
package app.meetup.chat.card;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.chat.MeetupChatItemCardView;
import com.fenroza.app.network.ChatServiceManager;

import app.meetups.model.ChatMessage;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import com.google.gson.JsonElement;
import retrofit2.Response;

public class LikeResponseCallback extends ApiCallback<JsonElement> {
    public final MeetupChatItemCardView view;
    public final ChatMessage message;

    public LikeResponseCallback(MeetupChatItemCardView cardView, ChatMessage chatMessage) {
        this.view = cardView;
        this.message = chatMessage;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (ChatServiceManager.isSuccessful(response)) {
            this.view.imageviewChatActionLike.setImageDrawable(this.view.getResources().getDrawable(R.drawable.ic_chat_action_unliked_grey));
            this.message.setLiked(false);
            this.message.decreaseLikeCount();
            this.message.getLikedUsers().remove(UserPrefs.getUserId());
            this.view.updateLikeView(this.message);
        }
    }
}
