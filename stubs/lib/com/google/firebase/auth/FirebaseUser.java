// Stand-in for Firebase Auth (no version served).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A user signed in with a phone number. Its ID token is the one the stand-in server issued for
 * the checked code; the app's server accepts it at sign-up.
 */
public class FirebaseUser {
    private final String phoneNumber;
    private final String idToken;

    FirebaseUser(String phoneNumber, String idToken) {
        this.phoneNumber = phoneNumber;
        this.idToken = idToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
