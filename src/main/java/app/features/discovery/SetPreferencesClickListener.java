package app.features.discovery;

import android.view.View;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.peoplediscovery.DiscoverPeopleActivity;

/**
 * "Set preferences": opens the interest picker in its return-a-result mode; when the user saves,
 * discovery reloads its filters (request 736).
 */
public class SetPreferencesClickListener implements View.OnClickListener {
    public static final int REQUEST_SET_PREFERENCES = 736;
    public static final int SCREEN_RETURN_RESULT = 897;

    public final DiscoverPeopleActivity activity;

    public SetPreferencesClickListener(DiscoverPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(PreferenceSelectionActivity.createIntent(activity, SCREEN_RETURN_RESULT), REQUEST_SET_PREFERENCES);
    }
}
