package app.view.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.login.AppLauncherActivity;

import app.prefs.AppUtils;

/**
 * Opens the community's maker's site (the "powered by" link) in the browser: the config's "powered_by_url", else the app's own.
 */
public class PoweredByClickListener implements View.OnClickListener {
    public final AppLauncherActivity activity;

    public PoweredByClickListener(AppLauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = AppUtils.getPreference("powered_by_url", activity.getString(R.string.powered_by_url));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
