/*
 * Runs a phone-number sign-in. onCreate opens the AccountKit login screen and asks for a token.
 * onActivityResult closes this screen on a wrong request code, a failed result, an error or a
 * cancel; otherwise it hands the current account lookup to LoginResultHandler. submitOtp posts the
 * sign-up request with the access token and device details, reading the login type that start
 * stored in the launching intent, and leaves the reply to SignUpCallback.
 */
package com.fenroza.app.features.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.shared.core.device.identity.DeviceInfo;
import app.shared.core.features.onboarding.LoginResultHandler;
import app.shared.core.features.onboarding.SignUpCallback;
import app.prefs.AppConfig;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.network.ServiceManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LoaderActivity extends BaseActivity {

    /**
     * Pairs the AccountKit launch in onCreate with the check in onActivityResult; a result
     * carrying any other code just closes this screen.
     */
    private static final int REQUEST_CODE = 99;

    public int timeoutMillis = 405;
    public String deviceId, appVersion, deviceModel, deviceManufacturer;

    /**
     * The device fields are filled here, before onCreate. submitOtp sends the maker, the model and
     * the app version (the build's debug info, as the phone login sends it) with the sign-up request.
     */
    public LoaderActivity() {
        // Provide the device's information
        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        deviceId = AppUtils.getWifiMacAddress();
        appVersion = AppUtils.buildDebugInfo();
    }

    /**
     * Stores the backend login type under ARG_BACKEND_LOGIN_TYPE, and submitOtp reads it back
     * through getIntent. If the activity is opened without this extra, the sign-up request carries
     * null as its login type.
     */
    public static void start(Context context, String backendLoginType) {
        Intent intent = new Intent(context, LoaderActivity.class);
        intent.putExtra("ARG_BACKEND_LOGIN_TYPE", backendLoginType);
        context.startActivity(intent);
    }

    public static void showToast(LoaderActivity loaderActivity, String text) {
        // If building or styling the toast throws, for instance when getView returns null for a
        // text toast, the catch shows the same text through FenrozaApp.showLongToast and records
        // the exception with Crashlytics.
        try {
            Toast toast = Toast.makeText(loaderActivity, text, Toast.LENGTH_LONG);
            TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
            if (v != null) {
                v.setGravity(Gravity.CENTER);
            }
            toast.show();
        } catch (Exception e) {
            FenrozaApp.showLongToast(loaderActivity, text);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /// <summary> submit otp to backend! </summary>

    public final void submitOtp(String accessToken) {
        AppUtils.logAmplitudeEvent("Submit OTP");

        appId = AppConfig.getAppId();
        // An empty string is sent when no referrer has been stored.
        String referredBy = UserPrefs.preferences.getString("KEY_REFERRED_BY_USER", "");
        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String backendLoginType = getIntent().getStringExtra("ARG_BACKEND_LOGIN_TYPE");
        String uuid = DeviceInfo.getUniqueId();

        // The platform ANDROID_ID is sent as the device id, with the push token, the OS version and
        // the app id, as the phone login sends them. The call is asynchronous, and the callback also
        // keeps the access token.
        ServiceManager.api.signUpWithToken(
                backendLoginType, "", accessToken, referredBy, AppConfig.getPushToken(), deviceManufacturer, deviceModel, appVersion, device_id, Build.VERSION.RELEASE, appId)
                .enqueue(new SignUpCallback(this, accessToken));

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a foreign request code and a non-OK result, such as the user leaving the AccountKit
        // screen, end here.
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK) {
            finish();
        } else {

            final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

            // On an error or a cancelled login this screen is closed.
            if (loginResult.getError() != null)

                finish();
            else if (loginResult.wasCancelled())
                finish();
            else if (loginResult.getAccessToken() != null) {

                // A result with no error, no cancel and no access token matches none of the
                // branches, so the screen stays open with its loader. Otherwise the account is
                // fetched asynchronously, and LoginResultHandler receives this activity to act on
                // the answer.
                final LoginResultHandler loginResultHandler = new LoginResultHandler(this);
                AccountKit.getCurrentAccount(loginResultHandler);

            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_view);

        // Binding the decor view runs LoaderActivity_ViewBinding, which requires a progress_bar
        // view in content_view.
        ButterKnife.bind(this, getWindow().getDecorView());

        final Intent intent = new Intent(LoaderActivity.this, AccountKitActivity.class);

        final LoginType loginType = LoginType.PHONE;
        // TOKEN asks AccountKit for an access token rather than an authorization code;
        // onActivityResult checks getAccessToken, which this choice fills.
        final AccountKitActivity.ResponseType responseType = AccountKitActivity.ResponseType.TOKEN;

        final String configurationKey = AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION;

        intent.putExtra(configurationKey,
                new AccountKitConfiguration.AccountKitConfigurationBuilder(loginType, responseType).build());

        startActivityForResult(intent, REQUEST_CODE);

    }

}
