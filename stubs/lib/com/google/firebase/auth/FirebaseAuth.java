// Stand-in for Firebase Auth (no version served): phone sign-in against the stand-in server.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.gson.JsonObject;

/**
 * The signed-in Firebase user of the app. Signing in with a phone credential asks the stand-in
 * server to check the code it sent to that number; a right code signs the user in.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Fails with a FirebaseException when the server rejects the code. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        final TaskCompletionSource<AuthResult> result = new TaskCompletionSource<>();
        StubAuthServer.EXECUTOR.execute(() -> {
            try {
                JsonObject answer = StubAuthServer.post("stub-auth/verify-code",
                        "phone_number", credential.phoneNumber, "code", credential.smsCode);
                FirebaseUser user = new FirebaseUser(credential.phoneNumber, answer.get("token").getAsString());
                currentUser = user;
                result.setResult(new AuthResult(user));
            } catch (Exception e) {
                result.setException(new FirebaseException(String.valueOf(e.getMessage()), e));
            }
        });
        return result.getTask();
    }
}
