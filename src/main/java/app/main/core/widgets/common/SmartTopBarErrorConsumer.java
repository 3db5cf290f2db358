package app.main.core.widgets.common;

import android.util.Log;

import com.fenroza.app.custom.widgets.SmartTopBar;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A request for the smart bar failed (no network): the bar keeps what it shows, and an empty bar
 * is hidden rather than left blank.
 */
public class SmartTopBarErrorConsumer implements Consumer<Throwable> {
    private final SmartTopBar smartTopBar;

    public SmartTopBarErrorConsumer(SmartTopBar smartTopBar) {
        this.smartTopBar = smartTopBar;
    }

    @Override
    public void accept(Throwable error) {
        Log.w("SmartTopBar", "recently active members not loaded", error);
        if (smartTopBar.items.isEmpty()) {
            smartTopBar.setVisibility(android.view.View.GONE);
        }
    }
}
