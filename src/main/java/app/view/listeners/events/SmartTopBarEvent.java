package app.view.listeners.events;

import app.main.core.model.SmartTopBarItem;

/**
 * EventBus event: an item to add to the home screen's smart bar.
 */
public class SmartTopBarEvent {
    public final SmartTopBarItem item;

    public SmartTopBarEvent(SmartTopBarItem item) {
        this.item = item;
    }
}
