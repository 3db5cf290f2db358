package app.view.listeners.events;

/**
 * EventBus event: a submission finished; on failure message says why.
 */
public class UpdateScreenEvent {
    public final boolean success;
    public final String message;

    public UpdateScreenEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
