package app.core.main.features.news;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The news categories could not be loaded (no network): the tab keeps the pages it shows.
 */
public class NewsCategoriesErrorConsumer implements Consumer<Throwable> {
    public static final NewsCategoriesErrorConsumer consumer = new NewsCategoriesErrorConsumer();

    @Override
    public void accept(Throwable error) {
        Log.w("NewsTabScreen", "news categories not loaded", error);
    }
}
