package core.app.main.feature.search;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.search.NewsSearchActivity;

/**
 * Retry on the news search's error page: asks for the page that failed again.
 */
public class LoadingPageListener implements LoadingPage.LoadingListener {
    private final NewsSearchActivity activity;

    public LoadingPageListener(NewsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingPage.showLoading();
        activity.searchResultListView.setVisibility(android.view.View.VISIBLE);
        activity.currentPage = activity.loadedPage;
        activity.performSearch();
    }
}
