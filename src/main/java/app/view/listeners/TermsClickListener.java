package app.view.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.login.AppLauncherActivity;

import app.prefs.AppUtils;

/**
 * Opens the community's terms of use in the browser: the config's "terms_url", else the app's own.
 */
public class TermsClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public TermsClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = AppUtils.getPreference("terms_url", activity.getString(R.string.terms_url));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
