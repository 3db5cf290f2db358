// Stand-in for the OTP view of com.mukesh (not served).
package com.mukesh;

/** Told the code once all its digits are typed. */
public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
