/*
 * Runs the activity's own back handling on click, so leaving the console by this control takes the
 * same path as the system back key.
 */
package app.view.listeners.features.admin.moderation;

import android.view.View;

import com.fenroza.app.features.admincontrol.contentmoderation.ModerationActivity;

/**
 * Leaves the moderation console.
 */
public class BackClickListener implements View.OnClickListener {
    private final ModerationActivity activity;

    public BackClickListener(ModerationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
