package app.shared.common.chat.ui;

import com.fenroza.app.features.chat.ChatActivity;

/** A tap on the message field: the chat moves to its newest message, as the latest button does. */
public class EditTextClickListener extends LatestClickListener {

    public EditTextClickListener(ChatActivity activity) {
        super(activity);
    }
}
