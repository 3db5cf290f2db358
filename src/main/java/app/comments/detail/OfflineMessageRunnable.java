package app.comments.detail;

import android.view.View;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import app.meetups.model.ChatMessageInfo;

/**
 * A message another member sent to this meetup's room while the page is open: it goes at the end
 * of the conversation. When the user has scrolled up, the "new messages" bar shows instead of
 * jumping down.
 */
public class OfflineMessageRunnable implements Runnable {
    public final MeetupDetailsActivity activity;
    public final Object[] args;

    public OfflineMessageRunnable(MeetupDetailsActivity activity, Object[] args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        if (args == null || args.length == 0 || !(args[0] instanceof JSONObject)) {
            return;
        }
        JSONObject data = (JSONObject) args[0];
        if (!activity.roomId.equals(data.optString("room_id", activity.roomId))) {
            return;
        }
        JsonObject json = JsonParser.parseString(data.toString()).getAsJsonObject();
        ChatMessageInfo message = activity.commentsAdapter.parseComment(json);
        for (ChatMessageInfo shown : activity.commentsAdapter.items) {
            if (shown.getId() != null && shown.getId().equals(message.getId())) {
                return;
            }
        }
        boolean atBottom = activity.meetupItemsList.getLastVisiblePosition() >= activity.meetupItemsList.getCount() - 2;
        activity.commentsAdapter.items.add(message);
        activity.commentsAdapter.notifyDataSetChanged();
        if (atBottom) {
            activity.meetupItemsList.smoothScrollToPosition(activity.meetupItemsList.getCount());
        } else {
            activity.newCommentsLL.setVisibility(View.VISIBLE);
        }
    }
}
