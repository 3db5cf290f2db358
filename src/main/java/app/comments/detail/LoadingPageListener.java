package app.comments.detail;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;

/**
 * "Retry" on the meetup page's error state loads the meetup again.
 */
public class LoadingPageListener implements LoadingPage.LoadingListener {
    public final MeetupDetailsActivity activity;

    public LoadingPageListener(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingPage.showLoading();
        activity.loadMeetup(true);
    }
}
