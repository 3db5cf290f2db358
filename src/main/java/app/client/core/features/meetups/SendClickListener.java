package app.client.core.features.meetups;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import java.util.Locale;

/**
 * Sends what is typed. A message with one of the community's banned words is refused with a
 * toast and stays in the input; a link preview goes with the message and is then closed.
 */
public class SendClickListener implements View.OnClickListener {
    public final LiveMeetupActivity activity;

    public SendClickListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    /** True when the text holds one of the banned words (case does not matter). */
    public static boolean hasBannedWord(String text) {
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty() && LiveMeetupActivity.bannedWordsMap.containsKey(word)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        String text = activity.chatEditText.getMentionText();
        if (text.trim().isEmpty()) {
            return;
        }
        if (hasBannedWord(text)) {
            Toast.makeText(activity, R.string.chat_banned_words, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.sendChatMessage(text.trim(), Uri.EMPTY, "");
        activity.sendStopTyping();
        if (activity.previewLayout.getVisibility() == View.VISIBLE) {
            activity.previewLayout.setVisibility(View.GONE);
            activity.messagePreview.setPreview(null);
        }
    }
}
