/*
 * Opens the group creation screen for a result from the group search screen.
 */
package core.app.base.features.groupsearch;

import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.search.GroupSearchActivity;

/**
 * "Create a group" under the empty result: opens the new-group form.
 */
public class CtaClickListener implements View.OnClickListener {
    /**
     * The target screen is given as a class name string, not a class reference.
     */
    private static final String CREATE_GROUP_SCREEN = "com.fenroza.app.features.groups.CreateGroupActivity";

    public final GroupSearchActivity activity;

    public CtaClickListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result comes back to the search screen under request code 6542.
        activity.startActivityForResult(new Intent().setClassName(activity, CREATE_GROUP_SCREEN), 6542);
    }
}
