/*
 * Watches Play Core install progress and calls completeUpdate on the host's update manager once a
 * state reports status 11, the library's downloaded status. Every other status is ignored.
 */
package app.drawer;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InstallStateListener implements InstallStateUpdatedListener {
    public final BaseActivity host;

    @Override
    public final void onStateUpdate(final InstallState o) {
        final BaseActivity host = this.host;

        if (((InstallState)o).installStatus() == 11) {
            host.appUpdateManager.completeUpdate();
            return;
        }
    }

    public InstallStateListener(final BaseActivity host) {
        this.host = host;
    }
}
