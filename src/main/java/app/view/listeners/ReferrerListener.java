package app.view.listeners;

import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.fenroza.app.features.login.AppLauncherActivity;

import app.prefs.AppConfig;
import app.prefs.UserPrefs;

/**
 * Reads the install referrer once: a "referral_code" in it (a member's invite link) is kept as
 * KEY_REFERRED_BY_USER for the sign-up, and KEY_REFERRAL_READ is set so it is not read again. When
 * the Play Store cannot be reached the referrer is read at a later launch.
 */
public class ReferrerListener implements InstallReferrerStateListener {
    public final AppLauncherActivity activity;

    public ReferrerListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerClient client = activity.installReferrerClient;
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                String referrer = client.getInstallReferrer().getInstallReferrer();
                String code = referrer == null ? null : Uri.parse("?" + referrer).getQueryParameter("referral_code");
                if (!TextUtils.isEmpty(code)) {
                    UserPrefs.editor.putString("KEY_REFERRED_BY_USER", code).commit();
                }
                AppConfig.editor.putBoolean("KEY_REFERRAL_READ", true).commit();
            } catch (RemoteException e) {
                // Not read this time; the next launch asks again.
            }
        } else if (responseCode == InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
            // This store never has a referrer to give.
            AppConfig.editor.putBoolean("KEY_REFERRAL_READ", true).commit();
        }
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
