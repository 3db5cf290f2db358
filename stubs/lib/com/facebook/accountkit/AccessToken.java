// Stand-in for Facebook Account Kit (its service is shut down).
package com.facebook.accountkit;

/** The token the stand-in server issued for a checked code, and the phone number it is for. */
public class AccessToken {
    private final String token;
    private final String accountId;

    public AccessToken(String token, String accountId) {
        this.token = token;
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }
}
