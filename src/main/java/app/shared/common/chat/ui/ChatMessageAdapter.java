package app.shared.common.chat.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.meetups.model.ChatMessage;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.shared.common.model.MessageStatus;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.chat.ChatActivity;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The rows of a one-to-one chat, oldest first: the other user's messages on the left with their
 * picture, the user's own on the right with their delivery state. Read receipts that arrive over
 * the socket raise the state of the user's messages without touching the message objects.
 */
public class ChatMessageAdapter extends BaseAdapter {
    public final ChatActivity activity;
    public final String roomId;
    public final ArrayList<ChatMessage> messages;
    /** The other user's picture, shown next to their messages. */
    public String profilePicture;
    public final Map<ChatMessage, String> statuses = new IdentityHashMap<>();

    public ChatMessageAdapter(ChatActivity activity, String roomId, ArrayList<ChatMessage> messages, String profilePicture) {
        this.activity = activity;
        this.roomId = roomId;
        this.messages = messages;
        this.profilePicture = profilePicture;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The state shown for a message: a receipt that arrived later, else the state it came with. */
    public String getStatus(ChatMessage message) {
        String status = statuses.get(message);
        return status != null ? status : message.getStatus();
    }

    /**
     * The other user has seen the message with this id, so every message the user sent up to it is
     * seen. An id not in the list (a message sent here, which has none yet) counts as the latest.
     */
    public void markSeen(String messageId) {
        raiseStatus(messageId, MessageStatus.SEEN);
    }

    /** As markSeen, but only messages still marked SENT become DELIVERED. */
    public void markDelivered(String messageId) {
        raiseStatus(messageId, MessageStatus.DELIVERED);
    }

    private void raiseStatus(String messageId, String status) {
        int last = messages.size() - 1;
        for (int i = 0; i < messages.size(); i++) {
            if (messageId != null && messageId.equals(messages.get(i).getId())) {
                last = i;
                break;
            }
        }
        for (int i = 0; i <= last; i++) {
            ChatMessage message = messages.get(i);
            if (!UserPrefs.isCurrentUser(message.getFromUserId())) continue;
            String current = getStatus(message);
            if (MessageStatus.SEEN.equals(status) || MessageStatus.SENT.equals(current)) {
                if (!MessageStatus.SEEN.equals(current)) statuses.put(message, status);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.chat_message_row, parent, false);
        ChatMessage message = messages.get(position);
        boolean mine = UserPrefs.isCurrentUser(message.getFromUserId());
        View theirs = row.findViewById(R.id.chat_row_left);
        View own = row.findViewById(R.id.chat_row_right);
        theirs.setVisibility(mine ? View.GONE : View.VISIBLE);
        own.setVisibility(mine ? View.VISIBLE : View.GONE);
        View bubble = mine ? own : theirs;

        TextView text = bubble.findViewById(mine ? R.id.chat_row_right_text : R.id.chat_row_left_text);
        String body = message.getText();
        text.setVisibility(TextUtils.isEmpty(body) ? View.GONE : View.VISIBLE);
        text.setText(body);

        ImageView image = bubble.findViewById(mine ? R.id.chat_row_right_image : R.id.chat_row_left_image);
        if (message.hasImage()) {
            image.setVisibility(View.VISIBLE);
            AppUtils.loadUriImage(image, message.getImageUri());
        } else {
            image.setVisibility(View.GONE);
        }

        if (mine) {
            TextView status = row.findViewById(R.id.chat_row_status);
            String state = getStatus(message);
            status.setText(statusText(state));
            status.setTextColor(activity.getResources().getColor(MessageStatus.ERROR.equals(state)
                    ? R.color.chat_status_error : R.color.chat_status));
        } else {
            AppUtils.loadProfileImage((CircularImageView) row.findViewById(R.id.chat_row_avatar), profilePicture);
        }
        return row;
    }

    private int statusText(String status) {
        if (MessageStatus.SEEN.equals(status)) return R.string.chat_status_seen;
        if (MessageStatus.DELIVERED.equals(status)) return R.string.chat_status_delivered;
        if (MessageStatus.ERROR.equals(status)) return R.string.chat_status_not_sent;
        return R.string.chat_status_sent;
    }
}
