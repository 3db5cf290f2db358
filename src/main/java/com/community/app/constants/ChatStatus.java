package com.community.app.constants;

/**
 * Where two users stand on connecting, as the server names it in a user's "chat_status": not
 * connected, a request sent by the signed-in user, a request received from the other user, and
 * connected. The profile screen switches on the order of these constants.
 */
public enum ChatStatus {
    BLANK,
    REQUESTED,
    RECEIVED,
    APPROVED;

    /** The name the server uses. */
    public String get() {
        return name();
    }
}
