package app.view.listeners.events;

/**
 * EventBus event: the volume-up key was pressed; video cards unmute.
 */
public class VolumeUpEvent {
}
