package app.view.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.login.AppLauncherActivity;

import app.prefs.AppUtils;

/**
 * Opens the community's privacy policy in the browser: the config's "privacy_url", else the app's own.
 */
public class PrivacyClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public PrivacyClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = AppUtils.getPreference("privacy_url", activity.getString(R.string.privacy_url));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
