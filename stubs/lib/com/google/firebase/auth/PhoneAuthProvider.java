// Stand-in for Firebase Auth (no version served): the stand-in server sends and checks the code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Phone-number verification. verifyPhoneNumber asks the stand-in server to send a new random code
 * to the number (the server prints it like an SMS); the verification id handed to onCodeSent is
 * the number itself. A credential pairs that id with the code the user typed and is checked by
 * the server when signing in. No code is accepted that the server did not send.
 */
public class PhoneAuthProvider {

    /** Told, on the main thread, whether the code went out. */
    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationFailed(FirebaseException exception);
    }

    /** Lets a later request send the code again to the same number. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public static void verifyPhoneNumber(final PhoneAuthOptions options) {
        StubAuthServer.EXECUTOR.execute(() -> {
            try {
                StubAuthServer.post("stub-auth/send-code", "phone_number", options.phoneNumber);
                StubAuthServer.MAIN.post(() -> options.callbacks.onCodeSent(options.phoneNumber, new ForceResendingToken()));
            } catch (Exception e) {
                StubAuthServer.MAIN.post(() -> options.callbacks.onVerificationFailed(new FirebaseException(String.valueOf(e.getMessage()), e)));
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }
}
