/*
 * Opens the user profile screen for the user bound to a blacklist row when the row is tapped. The
 * user is looked up at click time through userOf, so it is the row's current binding that counts.
 * A holder with no bound user ignores the click.
 */
package main.client.app.features.admin.actions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.admincontrol.fragments.AdminBlackListFragment;

/**
 * Opens the profile of the blacklisted user a row shows.
 */
public class ItemClickListener implements View.OnClickListener {
    /** The profile screen, opened by class name. */
    static final String PROFILE_SCREEN = "com.fenroza.app.features.userprofile.UserProfileActivity";

    private final AdminBlackListFragment.BlackListAdapter.ViewHolder holder;

    public ItemClickListener(AdminBlackListFragment.BlackListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        User user = RemoveFromBlackListClickListener.userOf(holder);
        if (user == null) return;
        Context context = view.getContext();
        // The profile screen is started by class name, with the user's id under argUserID.
        context.startActivity(new Intent().setClassName(context, PROFILE_SCREEN).putExtra("argUserID", user.id));
    }
}
