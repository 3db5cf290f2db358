/*
 * Routes taps on the group search header's back arrow into the screen's back-key path.
 */
package core.app.base.features.groupsearch;

import android.view.View;

import com.fenroza.app.features.search.GroupSearchActivity;

/**
 * The header's back arrow.
 */
public class BackClickListener implements View.OnClickListener {
    public final GroupSearchActivity activity;

    public BackClickListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Whatever the screen does on the back key happens here too.
        activity.onBackPressed();
    }
}
