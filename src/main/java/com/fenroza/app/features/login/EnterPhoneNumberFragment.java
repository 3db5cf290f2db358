/*
 * Collects the country code and phone number for login and drives the activity's shared get-code
 * button. Text changes enable the button only for plausible lengths. A click either asks the
 * backend whether the number may log in, when the stored registration type is INVITE_ONLY, or goes
 * straight to submitPhoneNumber, which asks the activity to request a code. On first show with an
 * empty field it opens the phone-number hint picker, and onActivityResult puts the chosen number
 * into the picker and the field. loginListener is set in onAttach and is used by every path.
 */
package com.fenroza.app.features.login;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.main.core.features.login.LoginAccessCallback;
import app.main.core.features.login.LoginListener;
import app.util.SimpleTextWatcher;
import app.drawer.fragment.BaseFragment;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.ServiceManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hbb20.CountryCodePicker;

public class EnterPhoneNumberFragment extends BaseFragment {

    public static final int PLACEHOLDER_CODE = 0;
    public ThemeLinearLayout getCodeButton;
    public ThemeTextView getCodeText;

    public LoginListener loginListener;
    /**
     * Stays "" unless assigned from outside, and with "" submitPhoneNumber only logs.
     */
    public String loginType = "";
    @BindView(R.id.country_code)
    public CountryCodePicker txtVwCountryCode;
    @BindView(R.id.etv_phonenumber)
    public EditText phoneNumber;
    @BindView(R.id.cta_request_an_invite)
    public TextView textViewRequestInvite;
    @BindView(R.id.ll_request_invite)
    public View requestInviteView;
    @BindView(R.id.cta_report_issue)
    public TextView textViewReportIssue;
    /**
     * Built only when the field is empty in onActivityCreated, so it can remain null.
     */
    public GoogleApiClient credentialsClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_phone_number, container, false);
        ButterKnife.bind(this, view);

        getCodeText = getActivity().findViewById(R.id.get_code_text);

        getCodeButton = getActivity().findViewById(R.id.get_code_btn);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginListener.showProgress(true);
                // A missing "registration_type" preference reads as "", which takes the direct
                // path.
                if (((String) AppUtils.getPreference("registration_type", "")).equals("INVITE_ONLY")) {
                    String cc = getCountryCode();
                    String phone = getPhoneNumber();
                    // The access check's outcome goes to LoginAccessCallback with this fragment.
                    // When offline, showError undoes the progress shown above.
                    if (ServiceManager.isNetworkAvailable(getContext()))
                        ServiceManager.api.checkLoginAccess(phone, cc).enqueue(new LoginAccessCallback(EnterPhoneNumberFragment.this));
                    else
                        showError("Something went wrong");
                } else {
                    submitPhoneNumber();
                }
            }
        });

        textViewReportIssue.setOnClickListener(v -> startActivity(new Intent(getActivity(), ReportIssueActivity.class)));

        // Links the picker to the number field, so setFullNumber in onActivityResult can fill both the code and
        // the local number.
        txtVwCountryCode.registerCarrierNumberEditText(phoneNumber);
        phoneNumber.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole field text, so the button is enabled only while the field holds
                // 6 to 19 characters, whether typed or pasted.
                if (s.length() > 5 && s.length() < 20)
                    loginListener.setButtonEnabled(true);
                else
                    loginListener.setButtonEnabled(false);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The label belongs to the activity's layout, so it is reset here each time this fragment
        // resumes.
        getCodeText.setText(getResources().getText(R.string.get_code));

        String number = getPhoneNumber();
        // This rule differs from the text watcher's. A field holding "123" enables the button on
        // resume, and the next edit to "1234" disables it again.
        loginListener.setButtonEnabled(!number.isEmpty());
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);

        phoneNumber.requestFocus();

        // The hint picker opens only for an empty field, so a number already typed is never
        // replaced. Request code 111 must match the check in onActivityResult.
        if (getPhoneNumber().isEmpty()) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getContext());
            builder.addApi(Auth.CREDENTIALS_API);
            credentialsClient = builder.build();
            CredentialPickerConfig pickerConfig = new CredentialPickerConfig.Builder().setShowAddAccountButton(false).setShowCancelButton(true).build();
            HintRequest hintRequest = new HintRequest.Builder().setHintPickerConfig(pickerConfig).setPhoneNumberIdentifierSupported(true).build();

            PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(credentialsClient, hintRequest);
            if (intent != null) {
                try {
                    // Zero flag masks, zero flag values and null options start the picker as
                    // given. The result comes back to onActivityResult with code 111.
                    startIntentSenderForResult(intent.getIntentSender(), 111, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("EnterPhoneNumberFragmen", "Could not start hint picker Intent", e);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loginListener = (LoginListener) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 111) {
            // Cancelling the picker leaves the field as it is. credential.getId() holds the chosen
            // phone number, which setFullNumber splits across the picker and the field.
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = intent.getParcelableExtra(Credential.EXTRA_KEY);
                txtVwCountryCode.setFullNumber(credential.getId());
            }
        }
    }

    public String getPhoneNumber() {
        // Only spaces are stripped, so "98765 43210" becomes "9876543210". Other characters are
        // kept.
        return phoneNumber.getText().toString().replace(" ", "");
    }

    public String getCountryCode() {
        // Includes the leading plus, for example "+91", and is sent to checkLoginAccess in that
        // form.
        return txtVwCountryCode.getSelectedCountryCodeWithPlus();
    }

    public final void submitPhoneNumber() {

        AppUtils.logAmplitudeEvent("Entered Phone Number");
        // Only FIREBASE_SMS and CUSTOM_SMS go on to request a code. ACCOUNT_KIT, CUSTOM_EMAIL and
        // any other value stop after the log event.
        if (loginType.equals("ACCOUNT_KIT")) {
            // No action for this login type
        } else if (loginType.equals("CUSTOM_EMAIL")) {

        } else if (loginType.equals("FIREBASE_SMS") || loginType.equals("CUSTOM_SMS")) {
            loginListener.requestOtp();
        }
    }

    public final void showError(String error) {
        // Needs getContext() to be a PhoneNumberLoginActivity. It re-enables the button and hides progress
        // so the user can try again.
        PhoneNumberLoginActivity activity = (PhoneNumberLoginActivity) getContext();
        activity.showLoader(false);
        activity.showToast(error);
        loginListener.setButtonEnabled(true);
        loginListener.showProgress(false);
    }
}
