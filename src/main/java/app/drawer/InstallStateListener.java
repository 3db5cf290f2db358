package app.drawer;

import com.google.android.play.core.install.InstallState;

public final class InstallStateListener implements c.q.b.g.a.d.a {
    public final BaseActivity host;

    @Override
    public final void m(final Object o) {
        final BaseActivity host = this.host;

        // Only install status 11 triggers the manager call; every other status is ignored.
        if (((InstallState)o).c() == 11) {
            host.appUpdateManager.a();
            return;
        }
    }

    public InstallStateListener(final BaseActivity host) {
        this.host = host;
    }
}
