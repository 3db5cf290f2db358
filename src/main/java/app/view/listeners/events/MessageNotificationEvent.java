package app.view.listeners.events;

/**
 * EventBus event: the user's chats changed (a message arrived, a chat was joined or created).
 */
public class MessageNotificationEvent {
    /** Whether the chat list and its unread count should be reloaded. */
    public final boolean refresh;

    public MessageNotificationEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
