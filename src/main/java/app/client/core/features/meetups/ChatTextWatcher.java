/*
 * On each change to the chat input, non-blank text sends a throttled typing event over the room's
 * socket and restarts a timer that later sends stop typing. Every change, blank or not, refreshes
 * the link preview kept in messagePreview and shown in previewLayout.
 */
package app.client.core.features.meetups;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;

import app.util.SimpleTextWatcher;
import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/**
 * While the user types, the room hears "typing" (at most every {@link #TYPING_EVERY_MS}) and,
 * after {@link #STOP_AFTER_MS} without a key, "stop_typing". A link in the text gets a preview
 * card above the input; deleting the link takes the card away.
 */
public class ChatTextWatcher extends SimpleTextWatcher {
    public static final long TYPING_EVERY_MS = 3000;
    public static final long STOP_AFTER_MS = 3000;

    public final LiveMeetupActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopTyping;
    private long lastTypingSent;

    public ChatTextWatcher(LiveMeetupActivity activity) {
        this.activity = activity;
        // Resetting lastTypingSent to zero lets the first key after a stop send typing at once.
        this.stopTyping = () -> {
            lastTypingSent = 0;
            activity.sendStopTyping();
        };
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!text.trim().isEmpty()) {
            long now = System.currentTimeMillis();
            // Throttle example: after a stop, the first key sends typing, a key 1000 ms later is
            // skipped, and one 3500 ms after the first sends again. Without a socket nothing is
            // sent and the timestamp stays unchanged.
            if (now - lastTypingSent > TYPING_EVERY_MS && activity.realtimeSocket != null) {
                lastTypingSent = now;
                try {
                    JSONObject typing = new JSONObject();
                    typing.put("room_id", activity.roomId);
                    typing.put("from_user_id", UserPrefs.getUserId());
                    typing.put("from_user_name", UserPrefs.getFirstName());
                    activity.realtimeSocket.emit("typing", typing);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Each non-blank change cancels the pending stop and schedules a new one, so stop
            // typing goes out 3000 ms after the last such key.
            handler.removeCallbacks(stopTyping);
            handler.postDelayed(stopTyping, STOP_AFTER_MS);
        }
        updatePreview(text);
    }

    private void updatePreview(String text) {
        String url = AppUtils.containsUrl(text) ? AppUtils.extractUrl(text) : null;
        HashMap<String, String> current = activity.messagePreview.getPreview();
        if (url == null || url.isEmpty()) {
            if (current != null) {
                activity.messagePreview.setPreview(null);
                activity.previewLayout.setVisibility(View.GONE);
            }
            return;
        }
        // The same url as the current preview keeps the card instead of rebuilding it on each key.
        if (current != null && url.equals(current.get("url"))) {
            return;
        }
        HashMap<String, String> preview = new HashMap<>();
        preview.put("url", url);
        String host = Uri.parse(url).getHost();
        // The title is the url's host, or the whole url when Uri finds no host.
        preview.put("title", host == null ? url : host);
        activity.messagePreview.setPreview(preview);
        activity.previewLayout.showPreview(preview);
    }
}
