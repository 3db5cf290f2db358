package app.core.shared.features.profile;

import android.view.View;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.PhotoPreviewFragment;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import app.prefs.UserPrefs;

/**
 * The owner's picture on a photo page: opens the owner's profile, or the user's own profile tab
 * when the photo is theirs.
 */
public class OwnerProfileClickListener implements View.OnClickListener {
    public final PhotoPreviewFragment fragment;
    public final User owner;

    public OwnerProfileClickListener(PhotoPreviewFragment fragment, User owner) {
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (UserPrefs.isCurrentUserId(owner.id)) {
            TabScreenActivity.startWithTab(v.getContext(), 3);
        } else {
            UserProfileActivity.startWithUserId(v.getContext(), owner.id);
        }
    }
}
