/*
 * When run, copies the view's current height into the host activity's contentHeight; the value is
 * only meaningful once the view has been laid out, because getHeight() returns 0 before that.
 */
package app.drawer;

import android.view.View;

public class HeightMeasureRunnable implements Runnable {

    public final BaseActivity host;
    public final View view;

    public HeightMeasureRunnable(BaseActivity host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void run() {
        host.contentHeight = view.getHeight();
    }
}
