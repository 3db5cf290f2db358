package app.shared.common.model;

/**
 * The delivery states of a chat message: SENT when it left with a network, ERROR when there was
 * none, DELIVERED once the other phone has it and SEEN once the other user has read it.
 */
public final class MessageStatus {
    public static final String SENT = "SENT";
    public static final String ERROR = "ERROR";
    public static final String DELIVERED = "DELIVERED";
    public static final String SEEN = "SEEN";

    private MessageStatus() {
    }
}
