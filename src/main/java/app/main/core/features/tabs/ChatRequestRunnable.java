package app.main.core.features.tabs;

import com.ff21.community.R;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

/**
 * Someone asked to chat: a badge shows over the friends tab and its list is loaded again.
 */
public class ChatRequestRunnable implements Runnable {
    private final TabScreenActivity activity;

    public ChatRequestRunnable(TabScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.friendsBadge.showNotifBadge(activity.getString(R.string.badge_chat_request));
        activity.friendsTabScreen.refresh();
    }
}
