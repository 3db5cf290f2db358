package app.view.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.features.login.PhoneNumberLoginActivity;
import com.fenroza.app.features.onboarding.LoaderActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The splash screen's call to action. The first tap raises the sheet with the terms and turns the
 * button into "Continue with phone number"; the next tap opens the phone login with the
 * community's phone-auth backend (the config's "phone_auth"), or the Account Kit loader when that
 * backend is ACCOUNT_KIT (the phone screen sends no code for it).
 */
public class ThemeContainerClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public ThemeContainerClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            activity.themeTextView.setText(R.string.splash_continue_with_phone);
            activity.themeTextView.setAlpha(1f);
            activity.termsTextContainer.setAlpha(1f);
            activity.imgNextIcon.setVisibility(View.VISIBLE);
            activity.imgNextIcon.setAlpha(1f);
            return;
        }
        if (!activity.phoneLoginEnabled) {
            Toast.makeText(activity, R.string.login_option_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        if (activity.phoneAuthKey.equals("ACCOUNT_KIT")) {
            LoaderActivity.start(activity, activity.phoneAuthKey);
            return;
        }
        Intent intent = new Intent(activity, PhoneNumberLoginActivity.class)
                .putExtra("IN_VERIFICATION_MODE", false)
                .putExtra("PHONENUMBER_AUTH_TYPE", TextUtils.isEmpty(activity.phoneAuthKey) ? "CUSTOM_SMS" : activity.phoneAuthKey)
                .putExtra("THROUGH_LOGIN_OPTIONS", true);
        activity.startActivity(intent);
    }
}
