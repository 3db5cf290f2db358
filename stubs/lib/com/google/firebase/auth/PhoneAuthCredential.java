// Stand-in for Firebase Auth (no version served).
package com.google.firebase.auth;

/** A phone number (the verification id) with the code the user typed. */
public class PhoneAuthCredential {
    final String phoneNumber;
    final String smsCode;

    PhoneAuthCredential(String phoneNumber, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
