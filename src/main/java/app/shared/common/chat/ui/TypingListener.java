package app.shared.common.chat.ui;

import org.json.JSONObject;

import com.fenroza.app.features.chat.ChatActivity;

/** "typing" from the socket: while the other user of this room types, the typing dots show. */
public class TypingListener extends RoomEventListener {
    /** Whether this event shows the dots (typing) or hides them (stop_typing). */
    public final boolean typing;

    public TypingListener(ChatActivity activity) {
        this(activity, true);
    }

    protected TypingListener(ChatActivity activity, boolean typing) {
        super(activity);
        this.typing = typing;
    }

    @Override
    public void onRoomEvent(JSONObject data) {
        if (fromOtherUser(data, "from_user_id")) {
            activity.setTypingVisible(typing);
        }
    }
}
