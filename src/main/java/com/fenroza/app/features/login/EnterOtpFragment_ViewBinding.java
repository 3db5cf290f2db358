package com.fenroza.app.features.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.mukesh.OtpView;

import n.b.a;

public class EnterOtpFragment_ViewBinding implements Unbinder {
    public EnterOtpFragment_ViewBinding(EnterOtpFragment target, View source) {
        target.otpHeaderText = a.a(a.b(source, R.id.otp_header_text, "field 'otpHeaderText'"), R.id.otp_header_text, "field 'otpHeaderText'", ThemeTextView.class);
        target.otpView = a.a(a.b(source, R.id.otp_view, "field 'otpView'"), R.id.otp_view, "field 'otpView'", OtpView.class);
        target.validationMsg = a.a(a.b(source, R.id.textview_validation_msg, "field 'validationMsg'"), R.id.textview_validation_msg, "field 'validationMsg'", TextView.class);
        target.txtVwCounter = a.a(a.b(source, R.id.textview_counter, "field 'txtVwCounter'"), R.id.textview_counter, "field 'txtVwCounter'", TextView.class);
        target.txtVwResend = a.a(a.b(source, R.id.textview_resend_otp, "field 'txtVwResend'"), R.id.textview_resend_otp, "field 'txtVwResend'", ThemeTextView.class);
        target.linearLayoutReadingOtp = a.a(a.b(source, R.id.linear_layout_reading_otp, "field 'linearLayoutReadingOtp'"), R.id.linear_layout_reading_otp, "field 'linearLayoutReadingOtp'", LinearLayout.class);
        target.progressBar = a.a(a.b(source, R.id.reading_otp_progress, "field 'progressBar'"), R.id.reading_otp_progress, "field 'progressBar'", ProgressBar.class);
    }
}
