/*
 * After each edit of the comment field, refreshes the send button through the activity and shows
 * how many characters remain. It then either calls sendStopTyping when the field is empty, or
 * emits a "typing" event carrying the room id and the user's id and first name over the activity's
 * socket.
 */
package app.comments.detail;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.UserPrefs;
import helpers.BundleUtils;

/**
 * Follows the comment being typed: the characters left, the send button's state, and the typing
 * indicator the other members see (typing while there is text, stopped once it is empty).
 */
public class CommentTextWatcher implements TextWatcher {
    public final MeetupDetailsActivity activity;

    public CommentTextWatcher(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The string returned here is taken as the current text, and its length drives the
        // counter. With characterLimit 500 and 12 characters typed, 488 shows; past the limit the
        // counter goes negative.
        String text = activity.updateSendButtonState();
        activity.charLimitText.setText(String.valueOf(activity.characterLimit - text.length()));
        // Returning after sendStopTyping keeps a "typing" event from following the stop.
        if (text.isEmpty()) {
            activity.sendStopTyping();
            return;
        }
        // Without a socket only the event is skipped; the counter and the button are already
        // updated.
        if (activity.socket != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("room_id", activity.roomId);
                data.put("from_user_id", UserPrefs.getUserId());
                data.put("from_user_name", UserPrefs.getFirstName());
                activity.socket.emit("typing", data);
            } catch (JSONException e) {
                // A failed put is logged, and only this emit is lost.
                BundleUtils.logException(e);
            }
        }
    }
}
