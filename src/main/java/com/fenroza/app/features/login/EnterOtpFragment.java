/*
 * Drives the one-time-code step of login. onCreateView reads the login type, country code and
 * login id from the fragment arguments, wires the activity's shared get-code button to submitOtp,
 * and builds the header and the code field. onResume starts a resend countdown that onPause
 * cancels, and the two share countdownSeconds and countDownTimer. submitOtp sends the code to the
 * backend or to Firebase, depending on loginType, and hands the result to callback classes that
 * receive this fragment. loginWithToken trades a verified token for a session, then finishes the
 * activity on success or routes by the server's error code. loginListener is set in onAttach and
 * is used by these paths.
 */
package com.fenroza.app.features.login;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.main.core.features.login.EmailOtpCallback;
import app.main.core.features.login.FirebaseSignInListener;
import app.main.core.features.login.LoginListener;
import app.main.core.features.login.LoginResponseHandler;
import app.main.core.features.login.PhoneOtpCallback;
import app.main.core.features.login.ResendOtpClickListener;
import app.main.core.helpers.device.AppInfo;
import app.network.interceptor.ApiCallback;
import app.drawer.fragment.BaseFragment;
import app.prefs.AppConfig;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;
import app.prefs.UserPrefs;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.features.TrialExperience.TrialExperienceActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.mukesh.OtpView;

import java.util.Collections;
import java.util.Map;

import common.config.FeatureFlags;

import retrofit2.Call;
import retrofit2.Response;

public class EnterOtpFragment extends BaseFragment {
    /**
     * Filled from the arguments in onCreateView, each falling back to "" when its key is absent.
     * loginType picks the branch in submitOtp and is sent to signUpWithToken along with
     * countryCode. loginId is shown in the header and sent to verification.
     */
    public String loginType = "", loginId = "", countryCode = "";
    /**
     * Seconds left before resend is allowed. It is reset to 60 in onFinish and in onPause, so the next
     * countdown always starts full.
     */
    public int countdownSeconds = 60;
    /**
     * Holds the latest running countdown, or null once onPause has cancelled it.
     */
    public CountDownTimer countDownTimer = null;
    public LoginListener loginListener;

    public interface OtpCallback {
        void onComplete();
    }

    /**
     * Both views belong to the activity's layout, not this fragment's. They are assigned in
     * onCreateView, and showOtpError restyles them.
     */
    public ThemeLinearLayout getCodeButton;
    public ThemeTextView getCodeText;
    @BindView(R.id.otp_header_text)
    public ThemeTextView otpHeaderText;
    @BindView(R.id.otp_view)
    public OtpView otpView;
    public OtpCallback otpCallback;
    @BindView(R.id.textview_validation_msg)
    public TextView validationMsg;
    @BindView(R.id.textview_counter)
    public TextView txtVwCounter;
    @BindView(R.id.textview_resend_otp)
    public ThemeTextView txtVwResend;
    @BindView(R.id.linear_layout_reading_otp)
    public LinearLayout linearLayoutReadingOtp;
    @BindView(R.id.reading_otp_progress)
    public ProgressBar progressBar;
    /**
     * Device details are read once, when the fragment is constructed, and are sent with every
     * signUpWithToken call.
     */
    public String deviceManufacturer = Build.MANUFACTURER;
    public String deviceModel = android.os.Build.MODEL;
    public String deviceOs = Build.VERSION.RELEASE;
    public String appVersion = AppUtils.buildDebugInfo();

    /**
     * Every call creates a new timer and keeps only the latest in countDownTimer, so onPause can cancel
     * only that one.
     */
    public final void startCountdown() {
        // A detached fragment has no resources, and onTick calls getResources(), so no timer is
        // started in that state.
        if (!isAdded()) {
            return;
        }

        // The timer length comes from countdownSeconds, so 60 gives 60000 ms in 1000 ms steps. The
        // label follows countdownSeconds rather than millisUntilFinished: each tick prints the
        // current value and then decrements it, so the first tick shows "60s".
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtVwCounter.setText(countdownSeconds + "s");
                // Resend is disabled again on every tick, so it stays off while the countdown runs
                // even if something else enabled it.
                txtVwResend.setTextColor(getResources().getColor(R.color.disabled_action));
                txtVwResend.setEnabled(false);
                countdownSeconds--;
            }

            @Override
            public void onFinish() {
                txtVwCounter.setText("");
                txtVwResend.setEnabled(true);
                txtVwResend.setTextColor(ThemeColors.getActionColor());
                countdownSeconds = 60;
            }
        }.start();
        // Hides any message shown by showOtpError once a new countdown begins.
        validationMsg.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_otp, container, false);

        ButterKnife.bind(this, view);

        // Arguments must be set before this fragment is shown, since a null bundle would fail at
        // containsKey. The key strings must match the ones the caller puts.
        Bundle bundle = this.getArguments();
        loginType = bundle.containsKey("BACKEND_TYPE") ? bundle.getString("BACKEND_TYPE") : "";
        countryCode = bundle.containsKey("COUNTYRY_CODE") ? bundle.getString("COUNTYRY_CODE") : "";
        loginId = bundle.containsKey("LOGIN_ID") ? bundle.getString("LOGIN_ID") : "";

        // The reading-code row, with its tinted progress bar, appears for every type except
        // CUSTOM_EMAIL.
        if (loginType.equals("CUSTOM_EMAIL")) {
            linearLayoutReadingOtp.setVisibility(View.GONE);
        } else {
            linearLayoutReadingOtp.setVisibility(View.VISIBLE);

            Context ctx = getContext();
            AppUtils.tintProgressBar(ctx, progressBar);
        }

        // The get-code button and label are looked up through getActivity(), not in this fragment's view.
        // EnterPhoneNumberFragment looks up the same ids and sets its own listener, and
        // setOnClickListener replaces the old one, so the last fragment to run onCreateView owns the click.
        getCodeText = getActivity().findViewById(R.id.get_code_text);
        getCodeButton = getActivity().findViewById(R.id.get_code_btn);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOtp();
            }
        });

        String text1 = getResources().getString(R.string.otp_header_text1);
        String text2 = getResources().getString(R.string.otp_header_text2);
        // For example, countryCode "+91" and loginId "9876543210" put a bold "+919876543210"
        // between the two header strings. The two values are joined with no separator.
        String htmlText = text1 + " <b>" + countryCode + loginId + "</b> " + text2;
        otpHeaderText.setText(Html.fromHtml(htmlText));

        // ColorStateList takes the first state set that matches. Selected and filled lines get the
        // accent color, and the empty set matches anything, so it must stay last as the fallback.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{R.attr.state_filled}, //filled
                new int[]{} //default
        };
        int[] colors = new int[]{
                ThemeColors.getAccentColor(),
                ThemeColors.getAccentColor(),
                Color.parseColor("#1F000000")
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        otpView.setLineColor(colorStateList);

        // Typing disables Verify (the watcher below); the last digit enables it again.
        otpView.setOtpCompletionListener(new com.mukesh.OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                loginListener.setButtonEnabled(true);
            }
        });

        otpView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginListener.setButtonEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Resend clicks go to ResendOtpClickListener, which gets this fragment. The countdown
        // keeps the view disabled until onFinish.
        txtVwResend.setOnClickListener(new ResendOtpClickListener(this));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Each call logs the event, refocuses the code field and starts a new countdown. onPause
        // cancels that countdown, so these two methods must stay paired.
        AppUtils.logAmplitudeEventWithProps("LoginPage_otp", Collections.singletonMap("Loign Type", loginType));
        otpView.requestFocus();
        startCountdown();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Whatever getActivity() returns must implement LoginListener, or this cast throws
        // ClassCastException.
        loginListener = (LoginListener) getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling stops ticks from reaching the views after onPause. Resetting the count means the
        // next onResume starts again from 60.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            countdownSeconds = 60;
        }
    }


    public void submitOtp() {

        // The button is disabled and progress is shown before dispatch, and the two offline
        // branches restore both. A loginType that matches no case leaves them as set here.
        loginListener.setButtonEnabled(false);
        loginListener.showProgress(true);

        switch (loginType) {
            case "CUSTOM_SMS": {
                AppUtils.logAmplitudeEvent("Verify_Otp_CUSTOM_SMS");

                // The code is read as typed. The request result goes to PhoneOtpCallback, which
                // receives this fragment.
                String otp = otpView.getText().toString();
                if (ServiceManager.isNetworkAvailable(getContext()))
                    ServiceManager.api.verifyPhoneNumber(loginId, otp).enqueue(new PhoneOtpCallback(EnterOtpFragment.this));
                else {
                    loginListener.showProgress(false);
                    loginListener.setButtonEnabled(true);
                }

                break;
            }
            case "FIREBASE_SMS": {
                AppUtils.logAmplitudeEvent("Verify_Otp_FIREBASE_SMS");

                // This branch needs getActivity() to be a PhoneNumberLoginActivity. It builds the credential
                // from that activity's phoneNumber, not from loginId.
                PhoneNumberLoginActivity activity = (PhoneNumberLoginActivity) getActivity();

                String otp = otpView.getText().toString();
                // This branch has no network check. The sign-in result is delivered on the main
                // thread to FirebaseSignInListener, which gets the activity.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(activity.phoneNumber, otp);
                activity.firebaseAuth
                        .signInWithCredential(credential)
                        .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new FirebaseSignInListener(activity));
                break;
            }
            case "CUSTOM_EMAIL": {
                AppUtils.logAmplitudeEvent("Verify_Otp_CUSTOM_EMAIL");

                String otp = otpView.getText().toString();
                // The email call takes the code first and loginId second, the reverse of the order
                // used by verifyPhoneNumber.
                if (ServiceManager.isNetworkAvailable(getContext()))
                    ServiceManager.api.verifyEmailOtp(otp, loginId).enqueue(new EmailOtpCallback(EnterOtpFragment.this));
                else {
                    loginListener.showProgress(false);
                    loginListener.setButtonEnabled(true);
                }

                break;
            }
        }

    }

    public void showOtpError() {

        // Replaces the state-based line colors set in onCreateView with a single fixed color.
        // Nothing in this class restores them.
        otpView.setLineColor(Color.parseColor("#FF0000"));
        validationMsg.setVisibility(View.VISIBLE);


        // The get-code button is the activity's shared view, so disabling it here also blocks the
        // click that calls submitOtp until something re-enables it.
        getCodeText.setVisibility(View.VISIBLE);
        getCodeText.setTextColor(Color.parseColor("#FFFFFF"));
        Drawable drawable = getCodeButton.getBackground();
        drawable.setColorFilter(Color.parseColor("#B1B1B1"), PorterDuff.Mode.SRC_IN);
        getCodeButton.setBackground(drawable);
        getCodeButton.setEnabled(false);
        getCodeButton.setClickable(false);
    }


    /**
     * Exchanges a verified token for a session and does nothing when isAdded() returns false. It sends
     * the device ID, push token, device details and the stored referral code, which is "" when
     * none was saved.
     */
    public void loginWithToken(final String token) {
        if (!isAdded()) {
            return;
        }

        // The reading-code row is hidden before the request, so it stays hidden whatever the
        // outcome.
        linearLayoutReadingOtp.setVisibility(View.GONE);

        Activity activity = getActivity();
        ContentResolver cr = activity.getContentResolver();

        // ANDROID_ID is sent as the device identifier in the uuid argument.
        String uuid = Settings.Secure.getString(cr, android.provider.Settings.Secure.ANDROID_ID);
        String pushToken = AppConfig.getPushToken();
        String appId = AppInfo.getAppId();
        String referralCode = UserPrefs.prefs.getString("KEY_REFERRED_BY_USER", "");

        // Arguments are passed by position, so their order must match the parameter order of
        // signUpWithToken.
        ServiceManager.api.signUpWithToken(loginType, countryCode, token, referralCode, pushToken, deviceManufacturer, deviceModel, appVersion, uuid, deviceOs, appId).enqueue(new ApiCallback() {

            @Override
            public void onSuccess(Object o, Response response) {
                JsonElement res = (JsonElement) o;
                // A response that is not successful is handled only when the body has an "error"
                // key. "error_message" must then be present too, since getAsJsonPrimitive returns
                // null for a missing key. Without "error", the method just returns and leaves the
                // progress state as it was.
                if (!ServiceManager.isSuccessful(res, response)) {
                    JsonObject jsonObject = res.getAsJsonObject();
                    if (jsonObject.has("error")) {
                        final String error = jsonObject.getAsJsonPrimitive("error").getAsString();
                        final String error_message = jsonObject.getAsJsonPrimitive("error_message").getAsString();
                        switch (error) {
                            // An unregistered user goes on to referral-code entry, carrying the
                            // token, loginType and countryCode so that step can complete sign-up.
                            case "NOT_REGISTERED": {
                                CollectReferralCodeActivity.start(EnterOtpFragment.this.getContext(), token, loginType, countryCode);

                                EnterOtpFragment.this.getActivity().finish();
                                break;
                            }
                            case "INVITE_TRIAL_ENDED": {
                                EnterOtpFragment.this.startActivity(TrialExperienceActivity.newIntent(EnterOtpFragment.this.getContext()));
                                EnterOtpFragment.this.getActivity().finish();
                                break;
                            }
                            // Any other error code only finishes the activity. The toast below is
                            // shown for every error case.
                            default:
                                EnterOtpFragment.this.getActivity().finish();
                                break;
                        }
                        Toast.makeText(EnterOtpFragment.this.getContext(), error_message, Toast.LENGTH_LONG).show();
                    }
                    return;
                }

                // Login Success
                Map<String, String> loignTypeMap = Collections.singletonMap("Loign Type", loginType);
                AppUtils.logAmplitudeEventWithProps("Login_Success", loignTypeMap);

                Activity activity = EnterOtpFragment.this.getActivity();
                if (activity != null) {
                    // toggleSoftInput flips the soft keyboard's current state rather than only
                    // hiding it.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }

                // These run before finish() so they still get a context from getContext().
                LoginResponseHandler.handle(res, response, EnterOtpFragment.this.getContext());
                AppUtils.sendUserIdentify();

                FeatureFlags.update(EnterOtpFragment.this.getContext(), 0);

                EnterOtpFragment.this.getActivity().finish();

                // Called after finish() so that the closing activity uses these enter and exit
                // animations.
                EnterOtpFragment.this.getActivity().overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure logs the fail event, marks the code as wrong through
                // showOtpError and hides progress. The get-code button stays disabled.
                Map<String, String> loignTypeMap = Collections.singletonMap("Loign Type", loginType);
                AppUtils.logAmplitudeEventWithProps("Login_Fail", loignTypeMap);

                showOtpError();
                loginListener.showProgress(false);
            }
        });
    }
}
