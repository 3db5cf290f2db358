/*
 * Starts the search screen by class name, first closing the side pane when the listener was built
 * with closePane and a pane to close.
 */
package app.core.base.navigation.sidepane;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.drawer.SidePaneActivity;

/**
 * The header's search icon: opens post search, closing the side pane first when asked to.
 */
public class SearchIconListener implements View.OnClickListener {
    /**
     * Named as a string and started with setClassName, so this package needs no compile-time
     * reference to the search activity.
     */
    private static final String SEARCH_SCREEN = "com.fenroza.app.features.search.SearchActivity";

    public final Activity activity;
    public final boolean closePane;
    public final SidePaneActivity sidePane;

    public SearchIconListener(Activity activity, boolean closePane, SidePaneActivity sidePane) {
        this.activity = activity;
        this.closePane = closePane;
        this.sidePane = sidePane;
    }

    @Override
    public void onClick(View view) {
        // sidePane may be null. Then, or when closePane is false, the pane is left as it is.
        if (closePane && sidePane != null) {
            sidePane.closeSidePane();
        }
        activity.startActivity(new Intent().setClassName(activity, SEARCH_SCREEN));
    }
}
