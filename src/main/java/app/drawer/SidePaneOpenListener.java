/*
 * Opens the side pane from a button tap, logs the open, and refreshes the highlighted entry and
 * credits. openDrawer works even though swipe opening is locked. It needs setupSidePane to have
 * assigned drawerLayout and sidePane first.
 */
package app.drawer;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;

public class SidePaneOpenListener implements View.OnClickListener {

    public final SidePaneActivity host;

    public SidePaneOpenListener(SidePaneActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FenrozaApp.sendAnalyticsEvent("SIDEPANE", "OPEN");
        host.drawerLayout.openDrawer(host.sidePane);
        host.updateMenuSelection();
    }
}
