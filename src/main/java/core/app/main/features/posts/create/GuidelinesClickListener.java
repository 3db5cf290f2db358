/*
 * Opens an alert dialog with the citizen news guidelines and a single OK button that only
 * dismisses it.
 */
package core.app.main.features.posts.create;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

import app.prefs.UserPrefs;

/**
 * Shows the community's guidelines for citizen news (pref citizen_journalism_guidelines, else the
 * app's own).
 */
public class GuidelinesClickListener implements View.OnClickListener {
    public final CreateCitizenNewsActivity activity;

    public GuidelinesClickListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The empty default means a missing preference or an empty stored string both fall back to
        // the app's string resource below.
        String guidelines = UserPrefs.prefs.getString("citizen_journalism_guidelines", "");
        // A new dialog is built on each tap; the null click listener leaves OK to just close it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.citizen_news_guidelines_title)
                .setMessage(TextUtils.isEmpty(guidelines) ? activity.getString(R.string.citizen_news_guidelines) : guidelines)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
