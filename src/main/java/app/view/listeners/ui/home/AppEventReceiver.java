package app.view.listeners.ui.home;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.view.listeners.events.MessageNotificationEvent;

/**
 * Hears, while registered on EventBus, that the user's chats changed, and runs its owner's reload
 * (e.g. of the chat list and its unread count) when the event asks for one.
 */
public class AppEventReceiver {
    public final Runnable reload;

    public AppEventReceiver(Runnable reload) {
        this.reload = reload;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appNotificationEventReceiver(MessageNotificationEvent event) {
        if (event.refresh) {
            reload.run();
        }
    }
}
