package app.main.core.push;

import java.util.Observable;

/**
 * Tells the open screens that a push brought new data: the push handler calls
 * {@link #notifyDataChanged}, and each observer (the tab screen while resumed) reloads.
 */
public class PushNotifsBus extends Observable {
    private static final PushNotifsBus INSTANCE = new PushNotifsBus();

    public static PushNotifsBus getInstance() {
        return INSTANCE;
    }

    public void notifyDataChanged(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
