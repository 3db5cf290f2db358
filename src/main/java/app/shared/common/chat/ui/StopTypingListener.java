package app.shared.common.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

/** "stop_typing" from the socket: the other user of this room stopped typing, so the dots go. */
public class StopTypingListener extends TypingListener {

    public StopTypingListener(ChatActivity activity) {
        super(activity, false);
    }
}
