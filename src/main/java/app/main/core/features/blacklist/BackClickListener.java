/*
 * Click handler for the blacklist screen's back control; it goes through onBackPressed, so the
 * activity's own back handling decides how the screen closes.
 */
package app.main.core.features.blacklist;

import android.view.View;

import com.fenroza.app.features.userprofile.BlackListUserActivity;

/**
 * Leaves the blacklist screen without blacklisting anyone.
 */
public class BackClickListener implements View.OnClickListener {
    private final BlackListUserActivity activity;

    public BackClickListener(BlackListUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
