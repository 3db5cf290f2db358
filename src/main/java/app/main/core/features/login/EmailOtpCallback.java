package app.main.core.features.login;

import com.fenroza.app.features.login.EnterOtpFragment;

/**
 * The answer to verifyEmailOtp: read as the phone code's answer, a right code's "token" is traded
 * for a session and a wrong code is marked on the code step.
 */
public class EmailOtpCallback extends PhoneOtpCallback {

    public EmailOtpCallback(EnterOtpFragment fragment) {
        super(fragment);
    }
}
