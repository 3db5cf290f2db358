package core.app.common.auth.phone;

import com.fenroza.app.features.login.PhoneNumberLoginActivity;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthProvider;

/**
 * Firebase phone verification for the phone login: when the code is sent, the verification id
 * (the number) and resend token are kept and the code step opens (a resend only says so); a
 * failure is shown and Get code works again.
 */
public class PhoneAuthCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    public final PhoneNumberLoginActivity activity;

    public PhoneAuthCallbacks(PhoneNumberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        activity.phoneNumber = verificationId;
        activity.resendToken = token;
        if (activity.otpFragment != null && activity.otpFragment.isAdded()) {
            activity.showToast(activity.getString(com.ff21.community.R.string.otp_sent_again));
        } else {
            activity.showOtpScreen();
        }
    }

    @Override
    public void onVerificationFailed(FirebaseException exception) {
        activity.showToast(exception.getMessage());
        activity.setGetCodeEnabled(true);
        activity.showLoader(false);
    }
}
