package app.view.listeners.events.live.streaming.pip;

/**
 * EventBus event: the picture-in-picture player was closed; the program screen behind it finishes.
 */
public class PipCloseEvent {
}
