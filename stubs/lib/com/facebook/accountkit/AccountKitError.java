// Stand-in for Facebook Account Kit (its service is shut down).
package com.facebook.accountkit;

/** Why an Account Kit request failed, in words for the user. */
public class AccountKitError {
    private final String message;

    public AccountKitError(String message) {
        this.message = message;
    }

    public String getUserFacingMessage() {
        return message;
    }
}
