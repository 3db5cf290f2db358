// Stand-in for Toro 3's ExoPlayer extension (im.ene.toro.exoplayer, not served): entry point.
package im.ene.toro.exoplayer;

import android.content.Context;

/**
 * One per application; hands out the default {@link ExoCreator}.
 */
public final class ToroExo {
    private static ToroExo instance;

    private final Context context;
    private ExoCreator defaultCreator;

    private ToroExo(Context context) {
        this.context = context;
    }

    public static ToroExo with(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ToroExo(app);
        }
        return instance;
    }

    public ExoCreator getDefaultCreator() {
        if (defaultCreator == null) {
            defaultCreator = new ExoCreator(context);
        }
        return defaultCreator;
    }
}
