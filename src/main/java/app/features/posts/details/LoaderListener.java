package app.features.posts.details;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.posts.details.NewsDetailsActivity;
import com.fenroza.app.network.ServiceManager;

/** Retry on the news screen's loading page: asks for the article again. */
public class LoaderListener implements LoadingPage.LoadingListener {
    public final NewsDetailsActivity activity;

    public LoaderListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        ServiceManager.api.getSinglePost(activity.postId).enqueue(new SinglePostCallback(activity));
    }
}
