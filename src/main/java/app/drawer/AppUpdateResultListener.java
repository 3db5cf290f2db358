package app.drawer;

import android.content.IntentSender;

/**
 * Picks the flow mode from the result: only codes 2 and 3 start a flow, and any other code does
 * nothing.
 */
public final class AppUpdateResultListener implements c.q.b.g.a.h.b {
    public final BaseActivity host;
    public final boolean immediate;

    @Override
    public final void a(Object obj) {
        final BaseActivity activity = host;
        final boolean immediate = this.immediate;

        try {
            if (((c.q.b.g.a.a.a)obj).o() == 2) {
                boolean immediateAllowed = ((c.q.b.g.a.a.a)obj).b(c.q.b.g.a.a.c_2.c(1)) != null;
                // Mode 1 needs both the allowed check and the immediate flag. Otherwise mode 0 is
                // used, with the same host and request code 777.
                if (immediateAllowed && immediate) {
                    activity.appUpdateManager.d((c.q.b.g.a.a.a)obj, 1, activity, 777);
                } else {
                    activity.appUpdateManager.d((c.q.b.g.a.a.a)obj, 0, activity, 777);
                }
            } else if (((c.q.b.g.a.a.a)obj).o() == 3) {
                // Code 3 always uses mode 1, whatever the immediate flag says.
                activity.appUpdateManager.d((c.q.b.g.a.a.a)obj, 1, activity, 777);
            }
        }  catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    public AppUpdateResultListener(final BaseActivity host, final boolean immediate) {
        this.host = host;
        this.immediate = immediate;
    }
}
