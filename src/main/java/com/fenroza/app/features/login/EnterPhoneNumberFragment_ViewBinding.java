/*
 * Binds the views of EnterPhoneNumberFragment for ButterKnife by looking up each id in the
 * inflated view and storing it in the matching public field. A missing id makes findRequiredView
 * throw.
 */
package com.fenroza.app.features.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.hbb20.CountryCodePicker;

import butterknife.internal.Utils;

public class EnterPhoneNumberFragment_ViewBinding implements Unbinder {

  public EnterPhoneNumberFragment_ViewBinding(EnterPhoneNumberFragment target, View source) {
    target.phoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.etv_phonenumber, "field 'phoneNumber'"), R.id.etv_phonenumber, "field 'phoneNumber'", EditText.class);
    target.txtVwCountryCode = Utils.castView(Utils.findRequiredView(source, R.id.country_code, "field 'txtVwCountryCode'"), R.id.country_code, "field 'txtVwCountryCode'", CountryCodePicker.class);
    // requestInviteView is declared as a plain View, so it is assigned without a typed cast.
    target.requestInviteView = Utils.findRequiredView(source, R.id.ll_request_invite, "field 'requestInviteView'");
    target.textViewRequestInvite = Utils.castView(Utils.findRequiredView(source, R.id.cta_request_an_invite, "field 'textViewRequestInvite'"), R.id.cta_request_an_invite, "field 'textViewRequestInvite'", TextView.class);
    target.textViewReportIssue = Utils.castView(Utils.findRequiredView(source, R.id.cta_report_issue, "field 'textViewReportIssue'"), R.id.cta_report_issue, "field 'textViewReportIssue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
