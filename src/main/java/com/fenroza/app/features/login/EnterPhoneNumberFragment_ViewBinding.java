package com.fenroza.app.features.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.hbb20.CountryCodePicker;

import n.b.a;

public class EnterPhoneNumberFragment_ViewBinding implements Unbinder {

  public EnterPhoneNumberFragment_ViewBinding(EnterPhoneNumberFragment target, View source) {
    target.phoneNumber = a.a(a.b(source, R.id.etv_phonenumber, "field 'phoneNumber'"), R.id.etv_phonenumber, "field 'phoneNumber'", EditText.class);
    target.txtVwCountryCode = a.a(a.b(source, R.id.country_code, "field 'txtVwCountryCode'"), R.id.country_code, "field 'txtVwCountryCode'", CountryCodePicker.class);
    // requestInviteView is declared as a plain View, so it takes the lookup result without the
    // typed second call the other fields use.
    target.requestInviteView = a.b(source, R.id.ll_request_invite, "field 'requestInviteView'");
    target.textViewRequestInvite = a.a(a.b(source, R.id.cta_request_an_invite, "field 'textViewRequestInvite'"), R.id.cta_request_an_invite, "field 'textViewRequestInvite'", TextView.class);
    target.textViewReportIssue = a.a(a.b(source, R.id.cta_report_issue, "field 'textViewReportIssue'"), R.id.cta_report_issue, "field 'textViewReportIssue'", TextView.class);
  }
}
