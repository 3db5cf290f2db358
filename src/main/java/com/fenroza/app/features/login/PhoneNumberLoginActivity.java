/*
 * Runs phone-number login: the phone fragment collects a number, a one-time code is requested, and
 * the OTP fragment replaces the phone fragment. The code is requested either through the app's own
 * API or through Firebase phone auth, chosen by the PHONENUMBER_AUTH_TYPE extra. onCreate must run
 * first, because it sets backendType, which requestOtp, showOtpScreen and the resend callback all
 * read. OtpRequestCallback and PhoneAuthCallbacks receive this activity as their view and report
 * results back to it. A PhoneLoginEvent on the main thread fills in the OTP screen and submits it.
 */
package com.fenroza.app.features.login;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.drawer.KeyboardVisibilityListener;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;

import core.app.common.auth.phone.OtpRequestCallback;
import core.app.common.auth.phone.BackButtonListener;
import core.app.common.auth.phone.LoginView;
import core.app.common.auth.phone.PhoneAuthCallbacks;
import app.view.listeners.events.PhoneLoginEvent;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements LoginView so that the request callbacks, which are handed this activity, can call
 * requestOtp, showLoader and setGetCodeEnabled.
 */
public class PhoneNumberLoginActivity extends BaseActivity implements LoginView {

    public static final int defaultValue = 0;
    public FirebaseAuth firebaseAuth;
    /**
     * Only the Firebase resend path reads this field. requestOtp and showOtpScreen use local
     * variables with the same name, so they never assign it.
     */
    public String phoneNumber;
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    /**
     * When non-null, the Firebase resend path passes this token with the new request.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Read from the extras with false as the default when the key is absent.
     */
    public boolean inVerificationMode;
    /**
     * "FIREBASE_SMS" and "CUSTOM_SMS" select a backend. Any other value, including the "" default,
     * makes requestOtp only start the SMS retriever and makes resend do nothing.
     */
    public String backendType;

    @BindView(R.id.app_icon)
    public CircularImageView appIcon;
    @BindView(R.id.back_button)
    public ImageView backButton;
    @BindView(R.id.get_code_btn)
    public ThemeLinearLayout getCodeBtn;
    @BindView(R.id.get_code_text)
    public ThemeTextView getCodeText;
    @BindView(R.id.fenroza_loader)
    public ProgressBar fenrozaLoaderView;
    @BindView(R.id.app_icon_bg)
    public CircularImageView appIconbg;
    public EnterPhoneNumberFragment phoneNumberFragment;
    public EnterOtpFragment otpFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_login);
        // Fills the @BindView fields from the decor view; the code below uses them right after
        // this call.
        ButterKnife.bind(this,getWindow().getDecorView());

        getWindow().setSharedElementEnterTransition(new ChangeBounds().setInterpolator(new DecelerateInterpolator()).setDuration(250));
        getWindow().setSharedElementReturnTransition(new ChangeBounds().setInterpolator(new AccelerateInterpolator()).setDuration(250));

        // With an empty URL the icon set by the layout stays in place.
        String imageUrl = ThemeColors.getString("KEY_MAIN_IMAGE", "");
        if (!TextUtils.isEmpty(imageUrl)) {
            AppUtils.loadImage(appIcon, imageUrl);
        }

        Transition fade = new Fade();
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setExitTransition(fade);
        getWindow().setEnterTransition(fade);

        // The activity must be started with extras; if there are none, the next line dereferences
        // null.
        Bundle extras = getIntent().getExtras();
        this.inVerificationMode = extras.getBoolean("IN_VERIFICATION_MODE", false);

        backendType = extras.getString("PHONENUMBER_AUTH_TYPE", "");

        // verificationCallbacks is created only for Firebase and stays null for every other
        // backend.
        if (backendType.equals("FIREBASE_SMS")) {
            firebaseAuth = FirebaseAuth.getInstance();
            verificationCallbacks = new PhoneAuthCallbacks(this);
        }

        // The cast requires app_icon_bg's background to be a GradientDrawable; it is then tinted
        // with the theme's primary color.
        GradientDrawable fadeColor = (GradientDrawable) appIconbg.getBackground();
        fadeColor.setColor(ThemeColors.getPrimaryColor());

        // Without a login-options transition, the controls fade in at once. Otherwise
        // onEnterAnimationComplete fades them in after the shared-element animation.
        if(!extras.getBoolean("THROUGH_LOGIN_OPTIONS", false)) {
            backButton.animate().alpha(1f);
            getCodeBtn.animate().alpha(1f);
        }

        // Adds the fragment on first creation. After recreation the restored fragment is looked up
        // again, so loginType is set below and requestOtp and showOtpScreen read the entered values.
        if (savedInstanceState == null) {
            // The fragment is added only on first creation; a restored fragment is found by its
            // container id in the else branch.
            phoneNumberFragment = new EnterPhoneNumberFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.phone_number_frag, phoneNumberFragment);
            fragmentTransaction.commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.phone_number_frag) instanceof EnterPhoneNumberFragment) {
            phoneNumberFragment = (EnterPhoneNumberFragment) getSupportFragmentManager().findFragmentById(R.id.phone_number_frag);
        }

        View activityRootView = findViewById(R.id.root_view_phone_number_activity);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, activityRootView, new KeyboardCallback() {
            @Override
            public void onVisibilityChanged(boolean visible) {
            }
        }));

        backButton.setOnClickListener(new BackButtonListener(this));
        // The button starts disabled and stays that way until setGetCodeEnabled(true) is called.
        getCodeBtn.setEnabled(false);
        getCodeBtn.setClickable(false);

        AppUtils.applyLoaderTint(getApplicationContext(), fenrozaLoaderView);

        // This is null after recreation when the container holds a fragment that is not the phone
        // fragment, for example the OTP fragment.
        if(phoneNumberFragment!=null){
            phoneNumberFragment.loginType = backendType;
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        backButton.animate().alpha(1f).setDuration(1000);
        getCodeBtn.animate().alpha(1f).setDuration(1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhoneLoginEvent phoneLoginEvent){
        if (otpFragment != null) {
            otpFragment.otpView.setText(phoneLoginEvent.otp);
            otpFragment.submitOtp();
        }
    }

    @Override
    public void requestOtp() {
        String phoneNumber = "";
        String phoneCountryCode = "";
        if (phoneNumberFragment != null) {
            phoneCountryCode = phoneNumberFragment.getCountryCode();
            phoneNumber = phoneNumberFragment.getPhoneNumber();
        }

        // Starts the SMS retriever for both backends, before the request is sent.
        SmsRetriever.getClient(this).startSmsRetriever();
        if (backendType.equals("CUSTOM_SMS")) {
            AppUtils.logEvent("Get_Otp_CUSTOM_SMS");
            // The loader is shown before the network check, so the offline branch hides it again
            // and re-enables the button. When online, OtpRequestCallback handles the reply.
            showLoader(true);
            if (ServiceManager.isNetworkAvailable(this)) {
                ServiceManager.apiService.sendOtpToPhoneNumber(phoneNumber, phoneCountryCode).enqueue(new OtpRequestCallback(PhoneNumberLoginActivity.this));
            } else {
                showToast ("Something went wrong");
                setGetCodeEnabled(true);
                showLoader(false);
            }
        } else if (backendType.equals("FIREBASE_SMS")) {
            AppUtils.logEvent("Get_Otp_FIREBASE_SMS");
            // Joins the code and number with no separator; for example, "+1" and "5550100" give
            // "+15550100".
            String phoneNumberWithCountryCode = phoneCountryCode + phoneNumber;
            PhoneAuthOptions.Builder builder = new PhoneAuthOptions.Builder(FirebaseAuth.getInstance(FirebaseApp.getInstance()));
            builder.setPhoneNumber(phoneNumberWithCountryCode);
            // Converting seconds to seconds (in setTimeout) leaves the timeout at 60.
            builder.setTimeout(60L, TimeUnit.SECONDS);
            builder.setActivity(this);
            builder.setCallbacks(verificationCallbacks);
            // The result arrives through verificationCallbacks; unlike the custom path, this path
            // does not show the loader.
            PhoneAuthProvider.verifyPhoneNumber(builder.build());
        }
    }


    @Override
    public void showLoader(boolean on) {
        // The loader and the button label swap places, so only one of them is visible at a time.
        getCodeText.setVisibility(on?View.GONE:View.VISIBLE);
        fenrozaLoaderView.setVisibility(on?View.VISIBLE:View.GONE);
    }


    @Override
    public void onBackPressed() {
        // interceptBackPress and onInterceptedBackPress come from BaseActivity; when the flag is
        // set, the normal back handling is skipped.
        if (interceptBackPress) {
            onInterceptedBackPress();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The OTP fragment is created once and then reused, but its callback and arguments are rebuilt
     * on every call.
     */
    public void showOtpScreen() {
        String phoneNumber = "";
        String phoneCountryCode = "";
        if (phoneNumberFragment != null) {
            phoneCountryCode = phoneNumberFragment.getCountryCode();
            phoneNumber = phoneNumberFragment.getPhoneNumber();
        }
        if (otpFragment == null) {
            otpFragment = new EnterOtpFragment();
        }
        Bundle bundle = new Bundle();
        // onComplete resends the code. The Firebase path uses the activity's phoneNumber field,
        // not the values read above. The custom path calls requestOtp, which reads the phone
        // fragment again.
        otpFragment.otpCallback = new EnterOtpFragment.OtpCallback() {
            @Override
            public void onComplete() {
                if (backendType.equals("FIREBASE_SMS")) {
                    PhoneAuthOptions.Builder builder = new PhoneAuthOptions.Builder(FirebaseAuth.getInstance(FirebaseApp.getInstance()));
                    builder.setPhoneNumber(PhoneNumberLoginActivity.this.phoneNumber);
                    builder.setTimeout(60L, TimeUnit.SECONDS);
                    builder.setActivity(PhoneNumberLoginActivity.this);
                    builder.setCallbacks(verificationCallbacks);
                    if (resendToken != null) {
                        builder.setForceResendingToken(resendToken);
                    }
                    PhoneAuthProvider.verifyPhoneNumber(builder.build());
                } else if (backendType.equals("CUSTOM_SMS")) {
                    requestOtp();
                }
            }
        };
        bundle.putString("BACKEND_TYPE", backendType);
        bundle.putString("LOGIN_ID", phoneNumber);
        bundle.putString("COUNTYRY_CODE", phoneCountryCode);
        // Only a fragment that is already added can belong to a manager whose state is saved, so a
        // new fragment skips this check.
        if (otpFragment.isAdded()) {
            FragmentManager otpFragmentManager = otpFragment.getParentFragmentManager();
            // Arguments can't be changed once the fragment manager's state is saved
            if (otpFragmentManager != null && otpFragmentManager.isStateSaved()) {
                return;
            }
        }
        otpFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The enter and exit slides play on this transaction; pop animations are 0, meaning none.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
        fragmentTransaction.replace(R.id.phone_number_frag, otpFragment);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        // The button now reads "verify" and is disabled, with the loader hidden.
        getCodeText.setText(R.string.verify);
        setGetCodeEnabled(false);
        showLoader(false);
    }

    @Override
    public void setGetCodeEnabled(boolean on) {
        if(on) {
            getCodeText.setTextColor(ThemeColors.getButtonTextColor());
            Drawable drawable = getCodeBtn.getBackground();
            // SRC_IN replaces the background's colors with the given color while keeping its
            // shape.
            drawable.setColorFilter(ThemeColors.getButtonColor(), PorterDuff.Mode.SRC_IN);
            getCodeBtn.setBackground(drawable);
            getCodeBtn.setEnabled(true);
            getCodeBtn.setClickable(true);
        }
        else {
            // When disabled, the button shows white text on the disabled_action color instead of
            // the theme's button colors.
            getCodeText.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getCodeBtn.getBackground();
            drawable.setColorFilter(getResources().getColor(R.color.disabled_action), PorterDuff.Mode.SRC_IN);
            getCodeBtn.setBackground(drawable);
            getCodeBtn.setEnabled(false);
            getCodeBtn.setClickable(false);
        }
    }

    /**
     * Centers the toast text when the message view is reachable. On newer Android, getView()
     * returns null for text toasts, so the exception path falls back to FenrozaApp.showToast and
     * reports to Crashlytics.
     */
    public void showToast(String toastMessage) {
        Toast toast;
        try {
            toast = Toast.makeText(this, toastMessage, Toast.LENGTH_LONG);
            TextView textView = toast.getView().findViewById(android.R.id.message);
            if (textView != null) {
                textView.setGravity(Gravity.CENTER);
            }
            toast.show();
        } catch (Exception ex) {
            FenrozaApp.showToast(this, toastMessage);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
}
