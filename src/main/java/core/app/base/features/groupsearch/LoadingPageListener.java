package core.app.base.features.groupsearch;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.search.GroupSearchActivity;

/**
 * Retry from the error state: the page that failed is asked for again.
 */
public class LoadingPageListener implements LoadingPage.LoadingListener {
    public final GroupSearchActivity activity;

    public LoadingPageListener(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingPage.showLoading();
        activity.currentPage = activity.loadedPage;
        activity.loadNextPage();
    }
}
