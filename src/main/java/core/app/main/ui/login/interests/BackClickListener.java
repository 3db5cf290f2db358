package core.app.main.ui.login.interests;

import android.view.View;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

/**
 * The interest picker's back arrow: leaves as the back key does, without saving.
 */
public final class BackClickListener implements View.OnClickListener {
    public final PreferenceSelectionActivity activity;

    public BackClickListener(PreferenceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
