package app.main.core.features.login;

import android.view.View;

import com.fenroza.app.features.login.EnterOtpFragment;

import app.prefs.AppUtils;

/** "Resend code" on the code step: a new code is asked for and the wait before the next resend starts again. */
public class ResendOtpClickListener implements View.OnClickListener {
    public final EnterOtpFragment fragment;

    public ResendOtpClickListener(EnterOtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logAmplitudeEvent("Resend_Otp_" + fragment.loginType);
        if (fragment.otpCallback != null) {
            fragment.otpCallback.onComplete();
        }
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
        }
        fragment.countdownSeconds = 60;
        fragment.startCountdown();
    }
}
