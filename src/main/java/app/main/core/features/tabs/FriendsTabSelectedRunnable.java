package app.main.core.features.tabs;

import app.main.core.network.MessagesReceivedCallback;
import app.prefs.UserPrefs;

import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * Runs shortly after the friends tab was chosen, if it is still in front: its messages count as
 * seen, so the stored unread count is cleared.
 */
public class FriendsTabSelectedRunnable implements Runnable {
    private final TabScreenActivity activity;

    public FriendsTabSelectedRunnable(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.selectedScreen == activity.friendsTabScreen) {
            UserPrefs.editor.putInt(MessagesReceivedCallback.KEY_UNREAD_MESSAGES_COUNT, 0).commit();
        }
    }
}
