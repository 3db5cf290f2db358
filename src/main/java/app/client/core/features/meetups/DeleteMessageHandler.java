/*
 * Removes the messages that a socket event reports as deleted from the room's list, then refreshes
 * the empty-chat view. The payload passes through the same room filter that incoming messages use.
 * Ids are gathered from both a message_ids array and a single message_id field, so either shape of
 * event works.
 */
package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages deleted in the room ({room_id, message_ids}) disappear from the list.
 */
public class DeleteMessageHandler implements Runnable {
    public final LiveMeetupActivity activity;
    public final Object[] args;

    public DeleteMessageHandler(LiveMeetupActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        JSONObject json = MeetupMessageHandler.roomPayload(activity, args);
        if (json == null) {
            return;
        }
        // An event with neither field gives an empty list, which removes nothing.
        List<String> ids = new ArrayList<>();
        JSONArray array = json.optJSONArray("message_ids");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ids.add(array.optString(i));
            }
        }
        if (json.has("message_id")) {
            ids.add(json.optString("message_id"));
        }
        // removeMessages also drops deleted messages from the selection and tells the selection
        // listener.
        activity.getMessagesAdapter().removeMessages(ids);
        activity.updateNoChatsView(true);
    }
}
