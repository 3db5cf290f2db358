package app.client.core.features.meetups;

import android.view.View;
import android.widget.ListView;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import org.json.JSONObject;

import app.meetups.model.ChatMessage;

/**
 * A message the room's socket delivered. The user's own message comes back with its server id
 * and replaces the copy shown while it was sent (same uuid); anyone else's is added at the end.
 * The list follows a reader who is at its end; one who scrolled up gets the "view latest" button.
 */
public class MeetupMessageHandler implements Runnable {
    public final LiveMeetupActivity activity;
    public final Object[] args;

    public MeetupMessageHandler(LiveMeetupActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    /** The event's payload when it is a JSON object for this room ({room_id} absent counts as this room), else null. */
    public static JSONObject roomPayload(LiveMeetupActivity activity, Object[] args) {
        if (args.length == 0 || !(args[0] instanceof JSONObject)) {
            return null;
        }
        JSONObject json = (JSONObject) args[0];
        if (activity.roomId != null && !activity.roomId.equals(json.optString("room_id", activity.roomId))) {
            return null;
        }
        return json;
    }

    @Override
    public void run() {
        JSONObject json = roomPayload(activity, args);
        if (json == null) {
            return;
        }
        ChatMessage message = ChatMessage.createNewMessage(json);
        MeetupMessagesAdapter adapter = activity.getMessagesAdapter();
        ListView list = activity.messagesListView;
        boolean atEnd = list.getLastVisiblePosition() >= list.getCount() - 2;
        int index = adapter.indexOf(message.getId(), message.getUuid());
        if (index >= 0) {
            adapter.messages.set(index, message);
        } else {
            adapter.messages.add(message);
        }
        adapter.notifyDataSetChanged();
        activity.updateNoChatsView(false);
        if (message.getId() != null && message.getId().equals(activity.messageId)) {
            activity.pushNotificationHandled = true;
        }
        if (index < 0) {
            if (atEnd) {
                list.setSelection(adapter.messages.size() - 1);
            } else {
                activity.viewLatestButton.setVisibility(View.VISIBLE);
            }
            // Whoever wrote has stopped typing.
            activity.setTypingVisible(false);
        }
    }
}
