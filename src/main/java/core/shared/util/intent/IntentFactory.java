package core.shared.util.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Intents for the app's screens.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /** An intent for screen carrying one string extra. */
    public static Intent newIntentWithExtra(Context context, Class<?> screen, String key, String value) {
        return new Intent(context, screen).putExtra(key, value);
    }
}
