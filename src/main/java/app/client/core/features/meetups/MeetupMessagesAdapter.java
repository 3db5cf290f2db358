package app.client.core.features.meetups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.features.meetups.chat.LiveMeetupChatItemLeftCardView;
import com.fenroza.app.features.meetups.chat.LiveMeetupChatItemRightCardView;
import com.fenroza.app.features.meetups.chat.LiveMeetupUserJoinSystemMessageCard;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.meetups.model.ChatMessage;
import app.prefs.UserPrefs;

/**
 * The messages of a group chat, oldest first: the room's own lines in the middle, the user's
 * messages on the right, everyone else's on the left. Messages can be selected (by long press,
 * then by tap); the {@link SelectionListener} hears when the selection starts or ends and how many
 * messages, and how many of them from others, are selected.
 */
public class MeetupMessagesAdapter extends BaseAdapter {
    private static final int TYPE_SYSTEM = 0;
    private static final int TYPE_OWN = 1;
    private static final int TYPE_OTHERS = 2;

    /** Told about the selection of messages. */
    public interface SelectionListener {
        /** The first message was selected (true) or the last one unselected (false). */
        void onSelectionModeChanged(boolean hasItemChecked);

        /** checkedItemCount messages are selected, totalCount of them written by others. */
        void onSelectionChanged(int checkedItemCount, int totalCount);
    }

    public final LiveMeetupActivity activity;
    public final ArrayList<ChatMessage> messages;
    public SelectionListener selectionListener;
    public int selectedCount;
    private final Set<ChatMessage> selected = new LinkedHashSet<>();

    public MeetupMessagesAdapter(LiveMeetupActivity activity, ArrayList<ChatMessage> messages) {
        this.activity = activity;
        this.messages = messages;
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

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = messages.get(position);
        if (message.isSystemMessage()) {
            return TYPE_SYSTEM;
        }
        return UserPrefs.isCurrentUser(message.getFromUserId()) ? TYPE_OWN : TYPE_OTHERS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = messages.get(position);
        switch (getItemViewType(position)) {
            case TYPE_SYSTEM: {
                LiveMeetupUserJoinSystemMessageCard card = convertView instanceof LiveMeetupUserJoinSystemMessageCard
                        ? (LiveMeetupUserJoinSystemMessageCard) convertView : new LiveMeetupUserJoinSystemMessageCard(parent.getContext());
                card.bind(message);
                return card;
            }
            case TYPE_OWN: {
                LiveMeetupChatItemRightCardView card = convertView instanceof LiveMeetupChatItemRightCardView
                        ? (LiveMeetupChatItemRightCardView) convertView : new LiveMeetupChatItemRightCardView(parent.getContext());
                card.bind(message, position, selected.contains(message));
                return card;
            }
            default: {
                LiveMeetupChatItemLeftCardView card = convertView instanceof LiveMeetupChatItemLeftCardView
                        ? (LiveMeetupChatItemLeftCardView) convertView : new LiveMeetupChatItemLeftCardView(parent.getContext());
                card.bind(message, position, selected.contains(message));
                return card;
            }
        }
    }

    /** Adds the message at the position to the selection or takes it out; the room's lines are not selectable. */
    public void toggleSelection(int position) {
        if (position < 0 || position >= messages.size() || messages.get(position).isSystemMessage()) {
            return;
        }
        ChatMessage message = messages.get(position);
        boolean wasEmpty = selected.isEmpty();
        if (!selected.remove(message)) {
            selected.add(message);
        }
        selectionChanged(wasEmpty);
    }

    /** Ends the selection. */
    public void clearSelection() {
        boolean wasEmpty = selected.isEmpty();
        selected.clear();
        selectionChanged(wasEmpty);
    }

    /** The selected messages, in the order they were selected. */
    public List<ChatMessage> getSelectedMessages() {
        return new ArrayList<>(selected);
    }

    /** Drops the messages with these ids (and from the selection). */
    public void removeMessages(List<String> ids) {
        boolean wasEmpty = selected.isEmpty();
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage message = messages.get(i);
            if (message.getId() != null && ids.contains(message.getId())) {
                messages.remove(i);
                selected.remove(message);
            }
        }
        selectionChanged(wasEmpty);
    }

    /** The position of the message with this id or uuid, or -1. */
    public int indexOf(String id, String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if ((id != null && !id.isEmpty() && id.equals(message.getId()))
                    || (uuid != null && !uuid.isEmpty() && uuid.equals(message.getUuid()))) {
                return i;
            }
        }
        return -1;
    }

    private void selectionChanged(boolean wasEmpty) {
        selectedCount = selected.size();
        int fromOthers = 0;
        for (ChatMessage message : selected) {
            if (!UserPrefs.isCurrentUser(message.getFromUserId())) {
                fromOthers++;
            }
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            if (wasEmpty != selected.isEmpty()) {
                selectionListener.onSelectionModeChanged(!selected.isEmpty());
            }
            selectionListener.onSelectionChanged(selectedCount, fromOthers);
        }
    }
}
