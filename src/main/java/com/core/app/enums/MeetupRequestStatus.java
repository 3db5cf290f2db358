package com.core.app.enums;

/**
 * Where a user's request to join a meetup stands, as the server spells it.
 */
public enum MeetupRequestStatus {
    REQUESTED, APPROVED, REJECT, REVOKED, LEFT
}
