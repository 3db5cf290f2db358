// Stand-in for Firebase Auth (no version served).
package com.google.firebase.auth;

/** A user's ID token. */
public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
