package app.core.main.features.userprofile;

import android.app.Activity;
import android.view.View;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.fenroza.app.features.userprofile.ThingsInCommonView;

/**
 * The edit link of the user's own details section: opens the interest picker in its settings
 * mode, returning to the screen with request 218.
 */
public class EditInterestsClickListener implements View.OnClickListener {
    public static final int REQUEST_EDIT_INTERESTS = 218;
    public static final int SCREEN_SETTINGS = 895;

    public final ThingsInCommonView view;

    public EditInterestsClickListener(ThingsInCommonView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) view.getContext();
        activity.startActivityForResult(PreferenceSelectionActivity.createIntent(activity, SCREEN_SETTINGS), REQUEST_EDIT_INTERESTS);
    }
}
