// Stand-in for Firebase Auth (no version served).
package com.google.firebase.auth;

/** The outcome of a successful sign-in: the signed-in user. */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
