/*
 * Binds the views of EnterOtpFragment for ButterKnife, which finds this class by the target's
 * class name with _ViewBinding appended. The constructor looks up each id in the inflated view,
 * checks that it has the expected type and stores it in the matching public field.
 * findRequiredView throws when an id is absent, so every bound view must exist in the layout.
 */
package com.fenroza.app.features.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.mukesh.OtpView;

import butterknife.internal.Utils;

public class EnterOtpFragment_ViewBinding implements Unbinder {
    /**
     * Runs inside ButterKnife.bind, so these fields are null until onCreateView has bound them.
     * Each lookup pairs an id with the field name used in the error message.
     */
    public EnterOtpFragment_ViewBinding(EnterOtpFragment target, View source) {
        target.otpHeaderText = Utils.castView(Utils.findRequiredView(source, R.id.otp_header_text, "field 'otpHeaderText'"), R.id.otp_header_text, "field 'otpHeaderText'", ThemeTextView.class);
        target.otpView = Utils.castView(Utils.findRequiredView(source, R.id.otp_view, "field 'otpView'"), R.id.otp_view, "field 'otpView'", OtpView.class);
        target.validationMsg = Utils.castView(Utils.findRequiredView(source, R.id.textview_validation_msg, "field 'validationMsg'"), R.id.textview_validation_msg, "field 'validationMsg'", TextView.class);
        target.txtVwCounter = Utils.castView(Utils.findRequiredView(source, R.id.textview_counter, "field 'txtVwCounter'"), R.id.textview_counter, "field 'txtVwCounter'", TextView.class);
        target.txtVwResend = Utils.castView(Utils.findRequiredView(source, R.id.textview_resend_otp, "field 'txtVwResend'"), R.id.textview_resend_otp, "field 'txtVwResend'", ThemeTextView.class);
        target.linearLayoutReadingOtp = Utils.castView(Utils.findRequiredView(source, R.id.linear_layout_reading_otp, "field 'linearLayoutReadingOtp'"), R.id.linear_layout_reading_otp, "field 'linearLayoutReadingOtp'", LinearLayout.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.reading_otp_progress, "field 'progressBar'"), R.id.reading_otp_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
