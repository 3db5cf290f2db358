package app.view.listeners.events;

/**
 * EventBus event: the login code arrived by SMS and was read.
 */
public class PhoneLoginEvent {
    public final String otp;

    public PhoneLoginEvent(String otp) {
        this.otp = otp;
    }
}
