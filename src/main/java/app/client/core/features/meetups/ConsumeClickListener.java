package app.client.core.features.meetups;

import android.view.View;

/**
 * Takes the clicks on a bar that lies over the chat, so they do not reach the views under it.
 */
public final class ConsumeClickListener implements View.OnClickListener {
    public static final ConsumeClickListener INSTANCE = new ConsumeClickListener();

    private ConsumeClickListener() {
    }

    @Override
    public void onClick(View view) {
        // Consumed: the bar itself has nothing to do on a click.
    }
}
