package app.client.core.features.meetups;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.LiveMeetupActivity;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The expiry countdown: each second the seconds left (kept in the activity's unreadCount) go down
 * by one and the header shows them as h:mm:ss; at 0 it says the group has ended and the timer
 * stops, as it does when the screen closes.
 */
public class ExpiryTimerTask extends TimerTask {
    public final LiveMeetupActivity activity;
    public final Timer timer;

    public ExpiryTimerTask(LiveMeetupActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    /** "1:02:03" for 3723 seconds, "02:03" under an hour. */
    public static String format(int seconds) {
        int hours = seconds / 3600, minutes = seconds % 3600 / 60, secs = seconds % 60;
        return hours > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.ENGLISH, "%02d:%02d", minutes, secs);
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            timer.cancel();
            return;
        }
        final int left = Math.max(0, activity.unreadCount);
        activity.unreadCount = left - 1;
        activity.runOnUiThread(() -> {
            if (left <= 0) {
                activity.timerCounter.setText("");
                activity.timerText.setText(R.string.group_chat_ended);
            } else {
                activity.timerCounter.setText(format(left));
                activity.timerText.setText(R.string.group_chat_ends_in);
            }
        });
        if (left <= 0) {
            timer.cancel();
        }
    }
}
