package app.shared.common.chat.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.UserPrefs;
import app.util.SimpleTextWatcher;

import com.fenroza.app.features.chat.ChatActivity;

/**
 * Tells the other user over the socket that the user is typing: "typing" when text is entered
 * after a pause, and the chat's stop_typing once the field is cleared or 3 s pass without a key.
 * Nothing is sent while the chat is blocked.
 */
public class TypingTextWatcher extends SimpleTextWatcher {
    public static final long IDLE_MILLIS = 3000;

    public final ChatActivity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean typing;
    public final Runnable stopTyping = new Runnable() {
        @Override
        public void run() {
            typing = false;
            activity.emitStopTyping();
        }
    };

    public TypingTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.removeCallbacks(stopTyping);
        if (s.length() == 0 || activity.isBlocked()) {
            if (typing) stopTyping.run();
            return;
        }
        if (!typing && activity.socket != null) {
            typing = true;
            try {
                JSONObject data = new JSONObject();
                data.put("room_id", activity.roomId);
                data.put("from_user_id", UserPrefs.getUserId());
                data.put("to_user_id", activity.otherUserId);
                data.put("blocked", activity.isBlocked());
                activity.socket.emit("typing", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        handler.postDelayed(stopTyping, IDLE_MILLIS);
    }
}
