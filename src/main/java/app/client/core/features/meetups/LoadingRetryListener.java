package app.client.core.features.meetups;

import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

/**
 * Retry from the loading page's error state: the room and its latest messages are fetched again
 * from the server.
 */
public class LoadingRetryListener implements LoadingPage.LoadingListener {
    public final LiveMeetupActivity activity;

    public LoadingRetryListener(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingPage.showLoading();
        activity.lastLoadedPage = 0;
        activity.loadedPageCount = 0;
        activity.loadMeetup(true);
    }
}
