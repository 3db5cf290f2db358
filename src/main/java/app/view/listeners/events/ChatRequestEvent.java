package app.view.listeners.events;

/**
 * EventBus event: the user's chat requests changed (a group was created or a request was answered).
 */
public class ChatRequestEvent {
}
